package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Settings come as a raw ApiResult with no fixed payload type.
 */
public interface SettingView extends BaseView {
    void showSettings(ApiResult result);
}
