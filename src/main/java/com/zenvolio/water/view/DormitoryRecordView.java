/*
 * Receives dormitory records as an ApiResult holding a list of DormitoryRecord entries, a type
 * nested in DormitoryRecordActivity.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

public interface DormitoryRecordView extends BaseView {
    void showDormitoryRecords(ApiResult<List<DormitoryRecordActivity.DormitoryRecord>> result);
}
