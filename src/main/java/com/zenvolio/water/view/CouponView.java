package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.SelectableItem;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Categories arrive as SelectableItem lists; goods arrive as WaterProductItem lists.
 */
public interface CouponView extends BaseView {
    void showCategories(ApiResult<List<SelectableItem>> result);

    void showGoods(ApiResult<List<WaterProductItem>> result);
}
