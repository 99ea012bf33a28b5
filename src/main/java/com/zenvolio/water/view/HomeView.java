package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.view.base.BaseView;

import java.util.Map;

/**
 * The default address is one UserAddress; pay params are string key/value pairs.
 */
public interface HomeView extends BaseView {
    void showDefaultAddress(ApiResult<UserAddress> result);
    void showPayParams(ApiResult<Map<String, String>> result);
}
