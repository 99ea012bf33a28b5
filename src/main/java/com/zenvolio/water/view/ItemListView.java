package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * showItems and showOptimusItems take the same TaobaoProduct list payload.
 */
public interface ItemListView extends BaseView {
    void showItems(ApiResult<List<TaobaoProduct>> result);

    void showOptimusItems(ApiResult<List<TaobaoProduct>> result);
}
