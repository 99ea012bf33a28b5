/*
 * The wallet is delivered as an ApiResult wrapping one UserProfile.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.view.base.BaseView;

public interface WalletView extends BaseView {
    void showWallet(ApiResult<UserProfile> result);
}
