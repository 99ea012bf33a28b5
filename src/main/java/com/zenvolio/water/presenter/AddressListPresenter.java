/*
 * Requests the user's address list from a caller-supplied url and passes the parsed ApiResult of
 * UserAddress items to showAddressList. Failed requests are not reported to the view.
 */
package com.zenvolio.water.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ShopCartView;

import java.util.List;
import java.util.Map;

public class AddressListPresenter<T extends ShopCartView> extends BasePresenter<T> {

    public void loadAddressList(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                Log.i("getAddressListRequest", "getAddressListRequest---:" + json);
                ApiResult<List<UserAddress>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<UserAddress>>>(){});
                // Delivery is skipped when view.get() yields no view, so a result with no view
                // attached is simply dropped.
                if (view.get() != null) {
                    view.get().showAddressList(result);
                }
            }
        });
    }

}
