package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import android.util.Log;

import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.FeedbackView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Posts an evaluation to a caller-given URL.
 */
public class SetAddressPresenter<T extends FeedbackView> extends BasePresenter<T> {

    /**
     * 提交评价
     */
    public void requestEvaluate(String url, final Map<String, Object> params) {
        // Only success reaches the view. On failure the base callback's handling applies and
        // showEvaluateResult is never called.
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Log.i("setAddressRequest", "setAddressRequest---:" + result);
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    view.get().showEvaluateResult(list);
                }
            }
        });
    }
}
