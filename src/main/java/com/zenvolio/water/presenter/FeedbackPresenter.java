/*
 * Submits feedback. requestFeedback sends the caller's params to the feeckback path under
 * AppConfig.BASE_URL and passes the parsed reply to showFeedbackResult, or passes the failure
 * reason to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.UpdateView;

import java.util.Map;

public class FeedbackPresenter<T extends UpdateView> extends BasePresenter<T> {

    /**
     * requestFeedback 提交意见和反馈
     */
    public void requestFeedback(Map<String, Object> params) {

        service.request(AppConfig.BASE_URL + "feeckback", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // The reply is parsed with the raw ApiResult class and no TypeToken, so the
                // payload's generic type is not pinned down. The result is forwarded without
                // checking success.
                ApiResult list = JsonUtils.fromJson(result, ApiResult.class);
                if (view.get() != null) {
                    view.get().showFeedbackResult(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }
        });
    }
}
