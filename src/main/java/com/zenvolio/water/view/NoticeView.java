package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WithdrawRecord;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Withdrawal records arrive as an ApiResult holding a list of WithdrawRecord.
 */
public interface NoticeView extends BaseView {
    void showWithdrawRecords(ApiResult<List<WithdrawRecord>> result);
}
