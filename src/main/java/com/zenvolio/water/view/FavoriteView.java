package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Products arrive as an ApiResult holding a list of TaobaoProduct.
 */
public interface FavoriteView extends BaseView {
    void showProducts(ApiResult<List<TaobaoProduct>> result);
}
