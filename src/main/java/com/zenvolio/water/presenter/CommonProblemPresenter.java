/*
 * Loads the common-problem list. requestCommonProblem calls getCommonProblem under
 * AppConfig.BASE_URL with null params, parses the reply into an ApiResult of Announcement items
 * and passes it to showCommonProblems.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.Announcement;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.DormitoryListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemPresenter<T extends DormitoryListView> extends BasePresenter<T> {

    public void requestCommonProblem() {
        service.request(AppConfig.BASE_URL + "getCommonProblem", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<List<Announcement>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<Announcement>>>() {
                });
                if (view.get() != null) {
                    view.get().showCommonProblems(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // The view is not told of a failure; only the base callback's own onFailure
                // handling runs.
                super. onFailure(reason);
            }

        });
    }
}
