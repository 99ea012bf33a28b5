package com.zenvolio.water.view;

import com.zenvolio.water.model.Announcement;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Common problems arrive as an ApiResult holding a list of Announcement.
 */
public interface DormitoryListView extends BaseView {
    void showCommonProblems(ApiResult<List<Announcement>> result);
}
