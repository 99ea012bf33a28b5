package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Addresses arrive as an ApiResult holding a list of UserAddress.
 */
public interface ShopCartView extends BaseView {
    void showAddressList(ApiResult<List<UserAddress>> result);
}
