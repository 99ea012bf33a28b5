/*
 * Loads the user's water coupons from student/getUserWaterWaterCoupon under AppConfig.BASE_URL,
 * with null params, and hands the parsed WaterTicketInfo list to showWaterTickets.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import android.util.Log;

import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WaterTicketInfo;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.WaterOrderListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CouponPresenter<T extends WaterOrderListView> extends BasePresenter<T> {

    public void requestMyCoupons() {
        // There is no onFailure override, so a failed request gets only BaseHttpCallback's default
        // handling and the view hears nothing.
        service.request(AppConfig.BASE_URL + "student/getUserWaterWaterCoupon", null, new BaseHttpCallback() {
                    @Override
                    public void handleSuccess(String result) {
                        Log.i("getRequest", "getMyMyWaterTicket---:" + result);
                        ApiResult<List<WaterTicketInfo>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<WaterTicketInfo>>>() {
                        });
                        // When view.get() yields null, the parsed coupons are discarded.
                        if (view.get() != null) {
                            view.get().showWaterTickets(list);
                        }
                    }
                });
    }
}
