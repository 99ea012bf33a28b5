/*
 * Fetches product reviews from any URL the caller supplies and parses the reply into an ApiResult
 * of ProductReview items for the ComplaintListView's showReviews. No endpoint or base URL is fixed
 * here, so the same method serves any endpoint that returns this shape.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.ProductReview;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.ComplaintListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DataListPresenter<T extends ComplaintListView> extends BasePresenter<T> {

    /**
     * url is the full request URL.
     */
    public void requestReviews(String url, Map<String, Object> params) {
        // A failure is handed to the list view's showMessage.
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // The TypeToken captures the full generic type, so Gson fills the list with
                // ProductReview objects. The result is forwarded whether or not the server
                // reported success.
                ApiResult<List<ProductReview>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<ProductReview>>>() {
                });
                if (view.get() != null) {

                    view.get().showReviews(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (view.get() != null) {
                    view.get().showMessage(reason);
                }
            }
        });
    }
}
