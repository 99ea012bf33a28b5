/*
 * Sends a verification code and binds a mobile number, each parsing the reply as an ApiResult of
 * String and passing it to a matching view method. Both override onFailure so request errors reach
 * showMessage instead of being dropped. sendCode takes its endpoint from the caller, while
 * bindMobile always uses AppConfig.BIND_MOBILE_URL.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.LoginView;

import java.util.Map;

public class LoginPresenter<T extends LoginView> extends BasePresenter<T> {

    public void sendCode(String url, Map<String, Object> map) {
        // When url is AppConfig.SEND_CODE_URL, HttpManager omits the token header because that
        // address is in its token-free list.
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<String> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<String>>(){});
                if (view.get() != null) {
                    // Every parsed result, successful or not, goes to showSendCodeResult.
                    view.get().showSendCodeResult(result);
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

    public void bindMobile(Map<String, Object> map) {
        // This address is not in HttpManager's token-free list, so the cached token is sent with
        // it.
        service.request(AppConfig.BIND_MOBILE_URL, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<String> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<String>>(){});
                if (view.get() != null) {
                    view.get().showBindResult(result);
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
