/*
 * Requests one address from a caller-supplied url and passes the parsed ApiResult of Address to
 * the view's showAddress. Failures fall to BaseHttpCallback's empty onFailure, so the view hears
 * nothing about them.
 */
package com.zenvolio.water.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ShopDetailView;

import java.util.Map;

public class AddressDetailPresenter<T extends ShopDetailView> extends BasePresenter<T> {

    public void loadAddress(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                Log.i("getAddressRequest", "getAddressRequest---:" + json);
                // The anonymous TypeToken subclass keeps the full generic type ApiResult<Address>,
                // which a plain class literal would lose to erasure.
                ApiResult<Address> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<Address>>(){});
                if (view.get() != null) {
                    view.get().showAddress(result);
                }
            }
        });
    }

}
