/*
 * Loads Taobao product lists for an ItemListView through the inherited service. The view is read
 * from view.get() when each response arrives, not when the request is sent. Failures from both
 * methods are routed to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.ItemListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Both requests parse the same TaobaoProduct list. They differ only in where the URL comes from
 * and which view method gets the result: showItems or showOptimusItems.
 */
public class OptimusPresenter<T extends ItemListView> extends BasePresenter<T> {

    /**
     * url is the full request URL; nothing is prefixed to it.
     */
    public void requestDataList(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // The anonymous TypeToken subclass carries the full generic type, so each list
                // element becomes a TaobaoProduct rather than a generic map.
                ApiResult<List<TaobaoProduct>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<TaobaoProduct>>>() {
                });
                // The success flag is not checked here; every parsed result is passed on as is.
                if (view.get() != null) {
                    view.get().showItems(list);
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

    /**
     * The endpoint path is fixed and only params vary, so callers cannot point this method at
     * another URL.
     */
    public void requestOptimus(Map<String, Object> params) {
        service.request(AppConfig.BASE_URL+"tbk/get0ptimus", params, new BaseHttpCallback() {
                    @Override
                    public void handleSuccess(String result) {
                        // The same TaobaoProduct list type as in requestDataList is parsed here.
                        ApiResult<List<TaobaoProduct>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<TaobaoProduct>>>() {
                        });
                        if (view.get() != null) {
                            view.get().showOptimusItems(list);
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
