package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TransactionRecord;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Order lists carry TransactionRecord items; one order's detail carries a single WalletInfo.
 */
public interface OrderListView extends BaseView {
    void showOrders(ApiResult<List<TransactionRecord>> result);

    void showOrderDetail(ApiResult<WalletInfo> result);
}
