/*
 * Buildings or rooms share one callback, arriving as an ApiResult holding a NamedEntity list.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

public interface ProductListView extends BaseView {
    void showBuildingsOrRooms(ApiResult<List<NamedEntity>> result);
}
