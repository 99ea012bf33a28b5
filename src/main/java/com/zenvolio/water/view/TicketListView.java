package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Tickets arrive as an ApiResult holding a list of OrderSummary.
 */
public interface TicketListView extends BaseView {
    void showTickets(ApiResult<List<OrderSummary>> result);
}
