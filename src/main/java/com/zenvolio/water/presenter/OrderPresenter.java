/*
 * Handles order calls for a HomeView. requestDefaultAddress fetches the default address from
 * address/getDefaultAddress with no params. requestGoodOrder submits an order to order/goodOrder
 * and hands the server's reply on as payment parameters. Both build their URL on
 * AppConfig.BASE_URL and report failures through showError. The two calls are independent; nothing
 * here requires the address to load before an order is placed.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.HomeView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 订单的实现
 */
public class OrderPresenter<T extends HomeView> extends BasePresenter<T> {


    public void requestDefaultAddress() {
        // null is passed for params, so this call carries no per-request fields from here.
        service.request(AppConfig.BASE_URL + "address/getDefaultAddress", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // One UserAddress object is expected in the payload. The success flag is not
                // checked, so a refusal from the server also reaches showDefaultAddress.
                ApiResult<UserAddress> address = JsonUtils.fromJson(result, new TypeToken<ApiResult<UserAddress>>() {
                });
                if (view.get() != null) {
                    view.get().showDefaultAddress(address);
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
     * 提交商品订单
     */
    public void requestGoodOrder(Map<String, Object> params) {
        // The caller's params map is sent as given; no keys are added or checked here.
        service.request(AppConfig.BASE_URL + "order/goodOrder", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // Raw ApiResult with no TypeToken: the order response payload is not mapped to a
                // model, and the whole result goes to showPayParams.
                ApiResult payParams = JsonUtils.fromJson(result, ApiResult.class);
                if (view.get() != null) {
                    view.get().showPayParams(payParams);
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
}
