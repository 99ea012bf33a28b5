package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.Member;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * showCodeMessage also receives an int member id alongside its String payload.
 */
public interface MessageView extends BaseView {
    void showCodeMessage(ApiResult<String> result, int memberId);

    void showMembers(ApiResult<List<Member>> result);
}
