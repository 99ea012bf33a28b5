/*
 * Ticket records arrive as an ApiResult holding a list of TicketRecord, a type nested in
 * WaterTicketRecordActivity.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.activity.WaterTicketRecordActivity;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

public interface TicketRecordView extends BaseView {
    void showTicketRecords(ApiResult<List<WaterTicketRecordActivity.TicketRecord>> result);
}
