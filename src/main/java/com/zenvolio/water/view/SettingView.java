package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The withdrawal result comes as a raw ApiResult with no fixed payload type.
 */
public interface SettingView extends BaseView {
    void showWithdrawalResult(ApiResult result);
}
