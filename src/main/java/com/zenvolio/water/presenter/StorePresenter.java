/*
 * Backs the home screen's IndexView with six independent requests: the current user, colleges near
 * a point, banners, a store's goods, a store's description config and a store's detail. Two use
 * fixed paths under AppConfig.BASE_URL; the other four take a full URL from the caller. Each
 * callback parses the body into a typed ApiResult and calls one view method. Failure handling
 * differs per method, from base handling only to base handling followed by showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.Banner2;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.model.StoreDetail;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.IndexView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的实现
 */
public class StorePresenter<T extends IndexView> extends BasePresenter<T> {

    /**
     * 获取当前用户信息
     */
    public void requestCurrentUser() {
        // There is no onFailure override, so a failed user lookup stays with BaseHttpCallback's
        // default handling and the view is not told.
        service.request(AppConfig.BASE_URL + "student/currentUser", null, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<UserProfile> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<UserProfile>>() {
                });
                if (view.get() != null) {
                    view.get().showCurrentUser(list);
                }
            }
        });
    }


    /**
     * 根据经纬度搜索学校
     */
    public void searchCollege(double lng, double lat) {
        // The coordinates go in as doubles; for example, lng 116.4 and lat 39.9 become the entries
        // lng=116.4 and lat=39.9. No range check is made, so any value is sent as given.
        final Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        service.request(AppConfig.BASE_URL + "colleges/searchCollege", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                // Each element is parsed as a NearbyShop and the list reaches the view through
                // showNearbyColleges.
                ApiResult<List<NearbyShop>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<NearbyShop>>>() {
                });
                if (view.get() != null) {
                    view.get().showNearbyColleges(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // The base handling runs first and then the view gets the same reason, so both
                // react to one failure.
                super.onFailure(reason);
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }
        });
    }

    /**
     * url is the full URL; the parsed Banner2 list goes to showBanners.
     */
    public void requestBanners(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<List<Banner2>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<Banner2>>>() {
                });
                if (view.get() != null) {
                    view.get().showBanners(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // Only the base handling runs; a failed banner load never reaches the view.
                super.onFailure(reason);
            }

        });
    }

    /*
    * 此方法是获取公司或者校区的商品
    *
    * */
    public void requestStoreGoods(String url, final Map<String, Object> params) {
        // params is final because the success callback reads it later, after the response, to log
        // its id entry.
        this.service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Logger.logDebug("requestGetStoreGoods--result---:" + result);
                // The id is only logged. If the caller put no id, the log shows null and the
                // result is still delivered.
                Logger.logDebug("requestGetStoreGoods-----:" + params.get("id"));

                // Elements are IndexFrament.Goods, a type nested in the fragment, so this
                // presenter depends on that fragment class for its model.
                ApiResult<List<IndexFrament.Goods>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<IndexFrament.Goods>>>() {
                });
                if (view.get() != null) {

                    view.get().showIndexItems(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                super.onFailure(reason);
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }
        });
    }

    /**
     * 获取 - 公司或者校区的 描述
     */
    public void requestStoreDesc(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Logger.logDebug("requestGetStoreDesc----" + result);
                ApiResult<StoreConfig> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<StoreConfig>>() {
                });
                // Only a successful ApiResult reaches showStoreConfig. A parsed failure is not
                // passed on, unlike the other requests here, which hand over every result.
                if (list.isSuccess() && view.get() != null) {
                    view.get().showStoreConfig(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // As in searchCollege and requestStoreGoods, base handling runs first and then
                // showError.
                super.onFailure(reason);
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }
        });
    }

    /**
     *  详情 公告
     */
    public void requestStoreDescGoodByType(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Logger.logDebug("requestStoreDescGoodByType--result---:" + result);
                // The type argument is split over two lines but is still ApiResult<StoreDetail>:
                // one detail object, not a list.
                ApiResult<StoreDetail> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<StoreDetail>
                        >() {
                });

                // Unlike requestStoreDesc, this method does not check the success flag, so a
                // failed ApiResult still reaches showStoreDetail.
                if (view.get() != null) {
                    view.get().showStoreDetail(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                // Base handling runs first and then showError, in the same order as
                // requestStoreDesc.
                super.onFailure(reason);
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }
        });
    }
}
