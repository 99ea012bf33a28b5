package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The evaluation result arrives as an ApiResult with a String payload.
 */
public interface FeedbackView extends BaseView {
    void showEvaluateResult(ApiResult<String> result);
}
