/*
 * Uploads an order record with the caller's parameters to a fixed endpoint. The parsed ApiResult
 * of String goes to showUploadResult, and any failure text goes to showMessage.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.RefundView;

import java.util.Map;

public class OrderUploadPresenter<T extends RefundView> extends BasePresenter<T> {

    public void uploadOrder(Map<String, Object> map) {
        // The caller's map is sent unchanged as the request parameters.
        service.request(AppConfig.BASE_URL + "tbkOrder/uploadOrder", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // With OkHttpRequester, a reply with a status outside 200 to 299 never reaches
                // here; it arrives through onFailure instead.
                ApiResult<String> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<String>>(){});
                if (view.get() != null) {
                    view.get().showUploadResult(result);
                }
            }

            @Override
            public void onFailure(String err) {
               if (view.get() != null) {
                   view.get().showMessage(err);
               }
            }
        });
    }

}
