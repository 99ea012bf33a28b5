/*
 * Loads either the rooms of one building or the buildings of one college, both as lists of
 * NamedEntity. Both results go to the same view method, and failures are not reported.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ProductListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollegePresenter<T extends ProductListView> extends BasePresenter<T> {

    public void loadRooms(int buildingId) {
        Map<String, Object> map = new HashMap<>();
        // Both lookups send the key id: an int building id here and a String college id in
        // loadBuildings. Gson therefore writes 5 here but "5" there.
        map.put("id", buildingId);
        service.request(AppConfig.BASE_URL + "colleges/getRoomAll", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<List<NamedEntity>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<NamedEntity>>>(){});
                if (view.get() != null) {
                    // The view receives rooms and buildings through this one method, so it must
                    // know which request it made.
                    view.get().showBuildingsOrRooms(result);
                }
            }
        });
    }

    public void loadBuildings(String collegeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", collegeId);
        service.request(AppConfig.BASE_URL + "colleges/getBuildingAll", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<List<NamedEntity>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<NamedEntity>>>(){});
                if (view.get() != null) {
                    view.get().showBuildingsOrRooms(result);
                }
            }
        });
    }

}
