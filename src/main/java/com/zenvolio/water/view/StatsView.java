/*
 * Receives an address, a balance summary, store config, and pay params as string key/value pairs,
 * each wrapped in its own ApiResult by a separate callback.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.BalanceSummary;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.view.base.BaseView;

import java.util.Map;

public interface StatsView extends BaseView {
    void showAddress(ApiResult<Address> result);

    void showBalance(ApiResult<BalanceSummary> result);

    void showPayParams(ApiResult<Map<String, String>> result);

    void showStoreConfig(ApiResult<StoreConfig> result);
}
