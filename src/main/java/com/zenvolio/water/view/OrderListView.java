package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TransactionRecord;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Balance records carry TransactionRecord items; the wallet summary carries a single WalletInfo.
 */
public interface OrderListView extends BaseView {
    void showBalanceRecords(ApiResult<List<TransactionRecord>> result);

    void showWalletInfo(ApiResult<WalletInfo> result);
}
