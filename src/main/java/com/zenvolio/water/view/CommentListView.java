package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoOrder;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Rebate orders arrive as an ApiResult holding a list of TaobaoOrder.
 */
public interface CommentListView extends BaseView {
    void showRebateOrders(ApiResult<List<TaobaoOrder>> result);
}
