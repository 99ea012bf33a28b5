package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Orders arrive as an ApiResult holding a list of OrderSummary.
 */
public interface TicketListView extends BaseView {
    void showOrders(ApiResult<List<OrderSummary>> result);
}
