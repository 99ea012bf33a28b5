/*
 * Loads one page of rebate orders from the tbkOrder page-list endpoint, using whatever params the
 * caller supplies. It passes the parsed list, or the failure message, to the attached
 * CommentListView.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoOrder;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.CommentListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class TbkOrderPresenter<T extends CommentListView> extends BasePresenter<T> {

    public void loadTbkOrderPage(Map<String, Object> params) {
        service.request(AppConfig.BASE_URL + "tbkOrder/pageList", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<List<TaobaoOrder>> result = JsonUtils.fromJson(json,
                        new TypeToken<ApiResult<List<TaobaoOrder>>>() {

                        });
                if (view.get() != null) {
                    view.get().showRebateOrders(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // This override does not call super.onFailure, so the base class failure handling
                // is skipped and only the view is notified.
                if (view.get() != null) {
                    view.get().onError(msg);
                }
            }
        });
    }
}
