package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.ProductReview;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Reviews arrive as an ApiResult holding a list of ProductReview.
 */
public interface ComplaintListView extends BaseView {
    void showReviews(ApiResult<List<ProductReview>> result);
}
