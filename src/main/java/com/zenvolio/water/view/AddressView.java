package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TicketProduct;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * The coupon order arrives as string key/value pairs; ticket products as TicketProduct lists.
 */
public interface AddressView extends BaseView {
    void showCouponOrder(ApiResult<Map<String, String>> result);

    void showTicketProducts(ApiResult<List<TicketProduct>> result);
}
