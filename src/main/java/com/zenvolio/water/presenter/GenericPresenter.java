/*
 * Runs account requests for an AccountView. Each method sends the caller's full URL and params
 * through the inherited service. Each callback parses the body as ApiResult<String> before calling
 * one view method, and every failure ends at showError. The methods keep no state of their own, so
 * they can be called in any order. Send-code and WeChat login also log the URL and params before
 * sending.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.AccountView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Three requests that send and parse the same way, each as ApiResult<String>. They differ only in
 * which AccountView method gets the result: phone login, code sending or WeChat login.
 */
public class GenericPresenter<T extends AccountView> extends BasePresenter<T> {

    /**
     * Phone login passes every parsed result, successful or not, to showPhoneLoginResult. Unlike
     * the other two methods, it logs nothing before sending.
     */
    public void requestPhoneLogin(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result){
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    view.get().showPhoneLoginResult(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }

        });
    }

    /**
     * All three methods use the same service.request call; the
     * method name does not choose the HTTP verb here.
     */
    public void requestSendCode(String url , final Map<String, Object> params) {

        // String concatenation calls the map's toString, so every key and value in params lands in
        // this log line; a null map prints as null.
        Logger.logMessage(url+"==================>"+ params);
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });

                if (view.get() != null) {

                    view.get().showSendCodeResult(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }

        });
    }

    /**
     * params is final, but only this method body reads it, for the log line and the request;
     * neither callback uses it.
     */
    public void requestWechatLogin(String url , final Map<String, Object> params) {
        Logger.logMessage(url+"==================>"+ params);
        this.service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    view.get().showWechatLoginResult(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // The reason is logged before showError is called. This is the only failure path
                // in this class that logs.
                Logger.logMessage("=============3333333333333333333333333333333333=========>"+reason);
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }

        });
    }
}
