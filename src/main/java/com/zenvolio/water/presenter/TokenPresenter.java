/*
 * Holds two unrelated requests for a FavoriteView. requestRefreshToken calls student/refreshToken
 * with null params and ignores both outcomes. requestOptimusList sends the caller's params to
 * AppConfig.MATERIAL_URL and hands the parsed TaobaoProduct list to showProducts.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.FavoriteView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class TokenPresenter<T extends FavoriteView> extends BasePresenter<T> {
    public void requestRefreshToken() {
        service.request(AppConfig.BASE_URL + "student/refreshToken", null, new BaseHttpCallback() {
            // The response is neither parsed nor stored here, so nothing from this call reaches
            // the view.
            @Override
            public void handleSuccess(String result) {

            }
            // Overriding onFailure with an empty body without calling super means the base
            // callback's failure handling does not run for this request.
            @Override
            public void onFailure(String reason) {

            }

        });
    }

    public void requestOptimusList(Map<String, Object> params) {
        // MATERIAL_URL is used as the whole URL with nothing appended, unlike the BASE_URL paths
        // elsewhere.
        service.request(AppConfig.MATERIAL_URL, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // This is the same TaobaoProduct list shape as in OptimusPresenter, delivered here
                // through showProducts.
                ApiResult<List<TaobaoProduct>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<TaobaoProduct>>>() {
                });
                if (view.get() != null) {
                    view.get().showProducts(list);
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
