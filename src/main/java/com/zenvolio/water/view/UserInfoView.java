package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.view.base.BaseView;

/**
 * Store info arrives as an ApiResult wrapping a single StoreInfo.
 */
public interface UserInfoView extends BaseView {
    void showStoreInfo(ApiResult<StoreInfo> result);
}
