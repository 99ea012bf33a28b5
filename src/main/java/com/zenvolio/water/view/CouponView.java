package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.SelectableItem;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Coupons arrive as SelectableItem lists; coupon orders arrive as WaterProductItem lists.
 */
public interface CouponView extends BaseView {
    void showCoupons(ApiResult<List<SelectableItem>> result);

    void showCouponOrders(ApiResult<List<WaterProductItem>> result);
}
