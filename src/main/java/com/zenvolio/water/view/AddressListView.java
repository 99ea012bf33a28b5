package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * The goods list arrives as an ApiResult holding WaterProductItem entries.
 */
public interface AddressListView extends BaseView {
    void showGoods(ApiResult<List<WaterProductItem>> result);
}
