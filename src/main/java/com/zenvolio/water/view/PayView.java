package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Both callbacks take a raw ApiResult with no fixed payload type.
 */
public interface PayView extends BaseView {
    void showBindResult(ApiResult result);

    void showUpdateResult(ApiResult result);
}
