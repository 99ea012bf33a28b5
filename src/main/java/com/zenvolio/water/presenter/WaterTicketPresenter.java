/*
 * Lists purchasable water tickets and places a ticket order. loadWaterTickets reads from a
 * caller-supplied url and reports TicketProduct items through showTicketProducts.
 * submitCouponOrder posts to a fixed order endpoint and reports the reply through showCouponOrder.
 * Both requests send their failure text to showMessage.
 */
package com.zenvolio.water.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TicketProduct;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.AddressView;

import java.util.List;
import java.util.Map;

public class WaterTicketPresenter<T extends AddressView> extends BasePresenter<T> {

    public void loadWaterTickets(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                Log.i("getRequest", "getWaterTicketListRequest---:" + json);
                ApiResult<List<TicketProduct>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<TicketProduct>>>(){});
                if (view.get() != null) {
                    view.get().showTicketProducts(result);
                }
            }

            @Override
            public void onFailure(String err) {
                // With OkHttpRequester, both an HTTP error status and a network failure such as a
                // timeout end here.
                if (view.get() != null) {
                    view.get().showMessage(err);
                }
            }
        });
    }

    public void submitCouponOrder(Map<String, Object> map) {
        // A failed order request reaches the view through showMessage.
        service.request(AppConfig.BASE_URL + "order/mobile/orderWaterCoupon", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                Logger.logDebug("requestOrder___:" + json);
                // The order reply's data is read as a map from string keys to string values, so
                // the view looks up order fields by name.
                ApiResult<Map<String, String>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<Map<String, String>>>(){});
                if (view.get() != null) {
                    view.get().showCouponOrder(result);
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
