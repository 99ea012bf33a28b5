package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Bind and code-sending results both arrive as an ApiResult with a String payload.
 */
public interface LoginView extends BaseView {
    void showBindResult(ApiResult<String> result);

    void showSendCodeResult(ApiResult<String> result);
}
