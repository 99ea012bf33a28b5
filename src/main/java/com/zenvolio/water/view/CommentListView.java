package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoOrder;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Comments arrive as an ApiResult holding a list of TaobaoOrder.
 */
public interface CommentListView extends BaseView {
    void showComments(ApiResult<List<TaobaoOrder>> result);
}
