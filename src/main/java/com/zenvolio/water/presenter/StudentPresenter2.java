/*
 * Groups four requests for a StatsView: the user's balance, an address, a combined
 * order-and-deposit call that returns payment parameters, and a store configuration. Each method
 * sends one request through the shared service. On success it parses the body into the matching
 * ApiResult type and passes it to the view, if the view is still attached. None of these callbacks
 * override onFailure, so a failed request never reaches the view from this class. The methods are
 * independent and need no call order.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.BalanceSummary;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.StatsView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StudentPresenter2<T extends StatsView> extends BasePresenter<T> {

    public void loadBalance() {
        // No parameters are sent, so the endpoint alone decides which balance is returned.
        service.request(AppConfig.BASE_URL + "student/getUserBalance", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<BalanceSummary> result = JsonUtils.fromJson(json,
                        new TypeToken<ApiResult<BalanceSummary>>() {

                        });
                if (view.get() != null) {
                    view.get().showBalance(result);
                }
            }
        });
    }

    public void loadAddress(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<Address> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<Address>>() {

                });
                if (view.get() != null) {
                    view.get().showAddress(result);
                }
            }

        });
    }

    public void createOrderAndDeposit(Map<String, Object> params) {
        service.request(AppConfig.BASE_URL + "order/orderAndDepist", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // The data is parsed as a string-to-string map and passed whole to showPayParams,
                // without checking the success flag.
                ApiResult<Map<String, String>> result = JsonUtils.fromJson(json,
                        new TypeToken<ApiResult<Map<String, String>>>() {

                        });
                if (view.get() != null) {
                    view.get().showPayParams(result);
                }
            }

        });
    }

    public void loadStoreDesc(String url, Map<String, Object> params){
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                Logger.logDebug("requestGetStoreDesc----" + json);
                ApiResult<StoreConfig> result = JsonUtils.fromJson(json,
                        new TypeToken<ApiResult<StoreConfig>>() {

                        });
                // Unlike the other methods here, only a result whose success flag is set is
                // forwarded, and an unsuccessful one is dropped without telling the view.
                if(result.isSuccess()){
                    if(view.get()!=null){
                        view.get().showStoreConfig(result);
                    }
                }
            }

        });
    }
}
