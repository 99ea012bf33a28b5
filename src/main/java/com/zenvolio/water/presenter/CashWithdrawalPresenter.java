/*
 * Submits a withdrawal. requestCashWithdrawal sends the caller's params to tbkOrder/cashWithdrawal
 * under AppConfig.BASE_URL and parses the reply as an ApiResult with a String payload. That result
 * goes to the SettingView's showWithdrawalResult.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.SettingView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 提现
 */
public class CashWithdrawalPresenter<T extends SettingView> extends BasePresenter<T> {
    /**
     * 提现
     */
    public void requestCashWithdrawal(Map<String, Object> params) {

        // A failed request reaches the view through showMessage.
        service.request(AppConfig.BASE_URL + "tbkOrder/cashWithdrawal", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // Whether the server reported success is not checked here; the whole ApiResult is
                // passed on, and it is dropped if view.get() yields null.
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    view.get().showWithdrawalResult(list);
                }
            }

            @Override
            public void onFailure(String err) {
                if (view.get() != null) {
                    view.get().showMessage(err);
                }
            }
        });
    }
}
