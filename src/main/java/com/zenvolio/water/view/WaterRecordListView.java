package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

/**
 * Receives schools as an ApiResult holding a list of NearbyShop.
 */
public interface WaterRecordListView extends BaseView {
    void showSchoolList(ApiResult<List<NearbyShop>> result);
}
