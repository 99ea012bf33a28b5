package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The order upload result comes as a raw ApiResult with an untyped payload.
 */
public interface RefundView extends BaseView {
    void showUploadResult(ApiResult result);
}
