/*
 * Fetches the user's withdrawal records. requestCashWithdrawalList sends the caller's params to
 * tbkOrder/getCashWithdrawalList under AppConfig.BASE_URL. The callback parses the body into an
 * ApiResult holding WithdrawRecord items and gives it to showWithdrawRecords, or gives the failure
 * reason to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WithdrawRecord;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.NoticeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 获取提现记录
 */
public class CashWithdrawalListPresenter<T extends NoticeView> extends BasePresenter<T> {
    /**
     * 获取提现记录
     */
    public void requestCashWithdrawalList(Map<String, Object> params) {

        service.request(AppConfig.BASE_URL + "tbkOrder/getCashWithdrawalList", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // The anonymous TypeToken subclass keeps the nested generic type at runtime, so
                // Gson builds each element as a WithdrawRecord. The success flag is not checked
                // here.
                ApiResult<List<WithdrawRecord>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<WithdrawRecord>>>() {
                });
                // If view.get() yields null when the response arrives, the parsed records are
                // dropped.
                if (view.get() != null) {
                    view.get().showWithdrawRecords(list);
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
