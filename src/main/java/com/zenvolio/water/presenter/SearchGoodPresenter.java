/*
 * Searches a store's goods by keyword, one page at a time. searchGoods builds the request params
 * itself and passes the parsed WaterProductItem list to the AddressListView's showGoods.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.AddressListView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodPresenter<T extends AddressListView> extends BasePresenter<T> {


    /**
     * 搜索关键字
     *
     * @param storeId
     * @param keyword
     * @param curPage
     */
    public void searchGoods(int storeId, String keyword, int curPage) {
        // For example, searchGoods(3, "water", 2) sends storeId=3, keyword=water, pageSize="20"
        // and curPage=2. The page size is always 20 and is sent as a string, while the other
        // numbers go as integers.
        final Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("keyword", keyword);
        params.put("pageSize", "20");
        params.put("curPage", curPage);

        // There is no onFailure override, so a failed search is left to BaseHttpCallback's default
        // handling and showGoods is not called.
        service.request(AppConfig.BASE_URL + "good/shopSearchGood", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                ApiResult<List<WaterProductItem>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<WaterProductItem>>>() {
                });
                if (view.get() != null) {
                    view.get().showGoods(list);
                }
            }
        });
    }
}
