/*
 * Six callbacks each receive one ApiResult: nearby colleges as NearbyShop lists, banners, the
 * current user's profile, store detail and config, and index goods typed by a class nested in
 * IndexFrament.
 */
package com.zenvolio.water.view;

import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.Banner2;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.model.StoreDetail;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;

public interface IndexView extends BaseView {
    void showNearbyColleges(ApiResult<List<NearbyShop>> result);

    void showBanners(ApiResult<List<Banner2>> result);

    void showCurrentUser(ApiResult<UserProfile> result);

    void showStoreDetail(ApiResult<StoreDetail> result);

    void showIndexItems(ApiResult<List<IndexFrament.Goods>> result);

    void showStoreConfig(ApiResult<StoreConfig> result);
}
