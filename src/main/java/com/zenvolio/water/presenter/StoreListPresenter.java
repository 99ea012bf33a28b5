/*
 * Fetches store categories and a store's goods from caller-supplied urls, parsing them as
 * SelectableItem and WaterProductItem lists for showCategories and showGoods. On failure, each
 * request first runs the inherited onFailure, which does nothing, and then calls showMessage. The
 * two requests are independent, so the view may receive their results in either order.
 */
package com.zenvolio.water.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.SelectableItem;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.CouponView;

import java.util.List;
import java.util.Map;

/**
 * Loads category and goods lists. Unlike most presenters here, both requests report failures
 * to the view.
 */
public class StoreListPresenter<T extends CouponView> extends BasePresenter<T> {

    public void loadCategories(String url, Map<String, Object> map){
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // The typed token makes each category a SelectableItem rather than a generic map.
                ApiResult<List<SelectableItem>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<SelectableItem>>>(){});
                if (view.get() != null) {
                    view.get().showCategories(result);
                }
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                if (view.get() != null) {
                    view.get().showMessage(err);
                }
            }
        });
    }

    public void loadGoods(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // Parsing needs the full type ApiResult<List<WaterProductItem>>, which only an
                // anonymous TypeToken can carry past erasure.
                ApiResult<List<WaterProductItem>> result = JsonUtils.fromJson(json, new TypeToken<ApiResult<List<WaterProductItem>>>(){});
                if (view.get() != null) {
                    // Items are parsed as WaterProductItem and reported through showGoods.
                    view.get().showGoods(result);
                }
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                if (view.get() != null) {
                    view.get().showMessage(err);
                }
            }
        });
    }

}
