package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Success and error both arrive as an ApiResult with a String payload.
 */
public interface LoginView extends BaseView {
    void showToken(ApiResult<String> result);

    void showLoginError(ApiResult<String> result);
}
