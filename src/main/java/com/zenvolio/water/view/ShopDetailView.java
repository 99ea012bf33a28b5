package com.zenvolio.water.view;

import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

/**
 * The address arrives as an ApiResult wrapping a single Address.
 */
public interface ShopDetailView extends BaseView {
    void showAddress(ApiResult<Address> result);
}
