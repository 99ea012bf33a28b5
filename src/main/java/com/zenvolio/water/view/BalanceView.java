package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.DormitoryAssetInfo;
import com.zenvolio.water.view.base.BaseView;

/**
 * The balance arrives as an ApiResult wrapping one DormitoryAssetInfo.
 */
public interface BalanceView extends BaseView {
    void showBalance(ApiResult<DormitoryAssetInfo> result);
}
