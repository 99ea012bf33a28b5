package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.DormitoryAssetInfo;
import com.zenvolio.water.view.base.BaseView;

/**
 * The deposit bill arrives as an ApiResult wrapping one DormitoryAssetInfo.
 */
public interface BalanceView extends BaseView {
    void showDepositBill(ApiResult<DormitoryAssetInfo> result);
}
