package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * showUpdateResult and showDeleteResult take a raw ApiResult; only showAddResult fixes its payload as
 * String.
 */
public interface ShopView extends BaseView {
    void showUpdateResult(ApiResult result);

    void showDeleteResult(ApiResult result);

    void showAddResult(ApiResult<String> result);
}
