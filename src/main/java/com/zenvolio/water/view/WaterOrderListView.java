package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WaterTicketInfo;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Water tickets arrive as an ApiResult holding a list of WaterTicketInfo.
 */
public interface WaterOrderListView extends BaseView {
    void showWaterTickets(ApiResult<List<WaterTicketInfo>> result);
}
