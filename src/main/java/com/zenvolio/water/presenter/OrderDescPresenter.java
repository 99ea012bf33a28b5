/*
 * Requests the goods detail of one order, by order number, from a fixed endpoint under
 * AppConfig.BASE_URL. It delivers the parsed OrderDetail result, or the error text, to the
 * attached WaterDetailView.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderDetail;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.WaterDetailView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class OrderDescPresenter<T extends WaterDetailView> extends BasePresenter<T> {

    public void loadOrderDesc(String orderNumber) {
        Map<String,Object> params = new HashMap<>();
        // The server reads the order number from the orderNo key, so this key must match the
        // endpoint's parameter name.
        params.put("orderNo", orderNumber);
        service.request(AppConfig.BASE_URL + "order/getOrderGoodDesc", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // A parse failure yields null here, and that null is passed to showOrderDetail
                // unchanged.
                ApiResult<OrderDetail> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<OrderDetail>>() {

                });
                if(view.get()!=null){
                    view.get().showOrderDetail(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The base class handling runs first, and the view is told only if it is still
                // attached.
                super.onFailure(msg);
                if(view.get()!=null){
                    view.get().onError(msg);
                }
            }
        });
    }
}
