package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * showOrder and showGoods take a raw ApiResult; only showMessage fixes its payload as String.
 */
public interface ShopView extends BaseView {
    void showOrder(ApiResult result);

    void showGoods(ApiResult result);

    void showMessage(ApiResult<String> result);
}
