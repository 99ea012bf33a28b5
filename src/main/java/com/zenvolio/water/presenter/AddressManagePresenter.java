/*
 * Deletes, adds and updates delivery addresses, each as one request whose parsed ApiResult goes to
 * its own view method: showDeleteResult, showAddResult or showUpdateResult. deleteAddress builds
 * its own parameters and endpoint, while addAddress and updateAddress take both from the caller.
 * None of the three overrides onFailure, so failed requests reach the view through no method.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ShopView;

import java.util.HashMap;
import java.util.Map;

public class AddressManagePresenter<T extends ShopView> extends BasePresenter<T> {

    public void deleteAddress(int id) {
        Map<String, Object> map = new HashMap<>();
        // Sent through OkHttpRequester, this becomes a JSON body such as {"id":7}.
        map.put("id", id);
        service.request(AppConfig.BASE_URL + "address/delete", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
              // Parsed with the raw ApiResult class, so no element type is supplied for its
              // contents.
              ApiResult result = JsonUtils.fromJson(json, ApiResult.class);
              if (view.get() != null) {
                  view.get().showDeleteResult(result);
              }
            }
        });
    }

    public void addAddress(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<String> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<String>>(){});
                if (view.get() != null) {
                    view.get().showAddResult(result);
                }
            }
        });
    }

    public void updateAddress(String url, Map<String, Object> map){
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult result = JsonUtils.fromJson(json, ApiResult.class);
                if (view.get() != null) {
                    view.get().showUpdateResult(result);
                }
            }
        });
    }

}
