/*
 * Loads the user's own data from student/getMyData under AppConfig.BASE_URL with no params. It
 * gives the result to the WalletView's showWallet as an ApiResult<UserProfile>.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.WalletView;
import com.google.gson.reflect.TypeToken;

public class UserDataPresenter<T extends WalletView> extends BasePresenter<T> {
    /**
     * 请求我的资料
     */
    public void requestMyData() {
        // There is no onFailure override, so a failed request gets only BaseHttpCallback's default
        // handling and showWallet is never called for it.
        service.request(AppConfig.BASE_URL + "student/getMyData", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Logger.logMessage(result);
                // UserProfile is the same payload type that StorePresenter.requestCurrentUser
                // parses, here from a different endpoint.
                ApiResult<UserProfile> members = JsonUtils.fromJson(result, new TypeToken<ApiResult<UserProfile>>() {
                });
                if (view.get() != null) {
                    view.get().showWallet(members);
                }
            }
        });
    }

}
