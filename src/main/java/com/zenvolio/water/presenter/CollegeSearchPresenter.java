/*
 * Requests the college search list and shows it through showSchoolList, parsing each entry as
 * NearbyShop. Failures are not reported.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.WaterRecordListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollegeSearchPresenter<T extends WaterRecordListView> extends BasePresenter<T> {

    public void searchColleges() {
        Map<String, Object> map = new HashMap<>();
        // The coordinates are fixed at zero, so every request carries lat 0 and lng 0 whatever the
        // device location.
        map.put("lat", 0);
        map.put("lng", 0);
        service.request(AppConfig.BASE_URL + "colleges/searchCollege", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
              // The type token lets JsonUtils build NearbyShop objects rather than generic maps.
              ApiResult<List<NearbyShop>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<NearbyShop>>>(){});
              if (view.get() != null) {
                  view.get().showSchoolList(result);
              }
            }
        });
    }

}
