package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.view.base.BaseView;

import java.util.Map;

/**
 * Home data carries one UserAddress; home config carries string key/value pairs.
 */
public interface HomeView extends BaseView {
    void showHomeData(ApiResult<UserAddress> result);
    void showHomeConfig(ApiResult<Map<String, String>> result);
}
