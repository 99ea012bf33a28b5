/*
 * Fetches a list of order summaries from a URL the caller supplies and hands the parsed result, or
 * the failure message, to the attached TicketListView. Both callbacks read the view through the
 * weak reference, so a view that has been detached or collected is skipped.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.TicketListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GoodsListPresenter<T extends TicketListView> extends BasePresenter<T> {

    public void loadOrders(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String msg) {
                // JsonUtils.fromJson returns null when parsing fails, so showOrders can receive
                // null here.
                ApiResult<List<OrderSummary>> result = JsonUtils.fromJson(msg, new TypeToken<ApiResult<List<OrderSummary>>>() {

                });
                if (view.get() != null) {
                    view.get().showOrders(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (view.get() != null) {
                    view.get().onError(msg);
                }
            }
        });
    }
}
