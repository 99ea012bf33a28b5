package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The update result comes as a raw ApiResult with an untyped payload.
 */
public interface UpdateView extends BaseView {
    void showUpdate(ApiResult result);
}
