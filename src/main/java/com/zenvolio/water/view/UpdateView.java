package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The feedback result comes as a raw ApiResult with an untyped payload.
 */
public interface UpdateView extends BaseView {
    void showFeedbackResult(ApiResult result);
}
