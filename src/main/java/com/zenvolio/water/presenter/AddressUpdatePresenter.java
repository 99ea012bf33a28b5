/*
 * Updates or binds an address against fixed endpoints and reports the parsed result to the view.
 * Failures are not reported.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.PayView;

import java.util.Map;

public class AddressUpdatePresenter<T extends PayView> extends BasePresenter<T> {

    public void updateAddress(Map<String, Object> map) {
        // The caller's map is sent unchanged as the request parameters.
        service.request(AppConfig.BASE_URL + "address/updateAddress", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
               // TypeToken<ApiResult> with no type argument gives the same raw type as
               // ApiResult.class, so no data type is specified.
               ApiResult result = JsonUtils.fromJson(json, new TypeToken<ApiResult>(){});
               if (view.get() != null) {
                   view.get().showUpdateResult(result);
               }
            }
        });
    }

    public void bindAddress(Map<String, Object> map) {
        // Same request shape as updateAddress; only the endpoint and the view method differ.
        service.request(AppConfig.BASE_URL + "address/bindAddress", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult result = JsonUtils.fromJson(json, new TypeToken<ApiResult>(){});
                if (view.get() != null) {
                    // bindAddress reports through showBindResult, while updateAddress reports
                    // through showUpdateResult.
                    view.get().showBindResult(result);
                }
            }
        });
    }

}
