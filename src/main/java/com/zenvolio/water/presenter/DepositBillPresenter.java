/*
 * Fetches deposit data from a caller-given URL and params. It parses the reply into an ApiResult
 * wrapping one DormitoryAssetInfo and passes it to the BalanceView's showDepositBill; a failure
 * reason goes to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import android.util.Log;

import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.DormitoryAssetInfo;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.BalanceView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DepositBillPresenter<T extends BalanceView> extends BasePresenter<T> {
    /**
     * 获取 - 保证金
     */
    public void requestDepositBill(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // On every success the unparsed body is written to logcat at info level, before
                // Gson touches it.
                Log.i("getDepositBillRequest", "getDepositBillRequest---:" + result);
                // The data field here is expected to hold a single object, not a list. The success
                // flag is not checked before the result is handed on.
                ApiResult<DormitoryAssetInfo> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<DormitoryAssetInfo>>() {
                });
                if (view.get() != null) {
                    view.get().showDepositBill(list);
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
