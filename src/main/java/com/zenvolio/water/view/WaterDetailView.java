package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderDetail;
import com.zenvolio.water.view.base.BaseView;

/**
 * Order detail arrives as an ApiResult wrapping one OrderDetail.
 */
public interface WaterDetailView extends BaseView {
    void showOrderDetail(ApiResult<OrderDetail> result);
}
