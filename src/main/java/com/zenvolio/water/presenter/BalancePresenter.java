/*
 * Loads the user's wallet summary and the list of balance records from fixed endpoints. Both
 * requests override onFailure to pass the failure text to showMessage, so the view hears about
 * network and HTTP errors as well as parsed results.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TransactionRecord;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.OrderListView;

import java.util.List;
import java.util.Map;

public class BalancePresenter<T extends OrderListView> extends BasePresenter<T> {

    public void loadBalanceDesc() {
        // This endpoint is not among HttpManager's token-free addresses, so a request sent through
        // HttpManager carries the token header even with no parameters.
        service.request(AppConfig.BASE_URL + "student/getUserBalanceDesc", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<WalletInfo> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<WalletInfo>>(){});
                if (view.get() != null) {
                    // Wallet details go through showWalletInfo, and balance records go through
                    // showBalanceRecords.
                    view.get().showWalletInfo(result);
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

    public void loadBalanceRecords(Map<String, Object> map) {
        // The caller's map is sent unchanged as the request parameters.
        service.request(AppConfig.BASE_URL + "student/getUserBalanceRecord", map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<List<TransactionRecord>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<TransactionRecord>>>(){});
                if (view.get() != null) {
                    view.get().showBalanceRecords(result);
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
