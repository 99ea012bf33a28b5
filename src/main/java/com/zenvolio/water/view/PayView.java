package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * Both pay callbacks take a raw ApiResult with no fixed payload type.
 */
public interface PayView extends BaseView {
    void showPayResult(ApiResult result);

    void showPayStatus(ApiResult result);
}
