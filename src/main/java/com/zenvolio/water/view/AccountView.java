package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Name, phone and avatar each arrive separately as a String payload.
 */
public interface AccountView extends BaseView {
    void showAccountName(ApiResult<String> result);

    void showAccountPhone(ApiResult<String> result);

    void showAccountAvatar(ApiResult<String> result);
}
