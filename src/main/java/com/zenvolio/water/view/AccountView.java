package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * WeChat login, phone login and code-sending results each arrive separately as a String payload.
 */
public interface AccountView extends BaseView {
    void showWechatLoginResult(ApiResult<String> result);

    void showPhoneLoginResult(ApiResult<String> result);

    void showSendCodeResult(ApiResult<String> result);
}
