/*
 * Loads a store's details from a caller-supplied url and logs the raw reply. The parsed ApiResult
 * of StoreInfo goes to showStoreInfo, and any failure text goes to showMessage.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.UserInfoView;

import java.util.Map;

public class StoreDescPresenter<T extends UserInfoView> extends BasePresenter<T> {

    public void loadStoreDesc(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // The body is logged before parsing, so the raw text is recorded whatever the
                // parse yields.
                Logger.logDebug("getShopDesc----:" + json);
                // The TypeToken keeps the StoreInfo type argument, so the data field is built as
                // StoreInfo.
                ApiResult<StoreInfo> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<StoreInfo>>(){});
                if (view.get() != null) {
                    view.get().showStoreInfo(result);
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
