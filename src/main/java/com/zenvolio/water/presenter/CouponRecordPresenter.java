/*
 * Loads water ticket records from a caller-supplied url, parsing each item as the TicketRecord
 * type nested in WaterTicketRecordActivity, and passes the result to showTicketRecords. Failures
 * reach the view through showMessage.
 */
package com.zenvolio.water.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.activity.WaterTicketRecordActivity;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.TicketRecordView;

import java.util.List;
import java.util.Map;

public class CouponRecordPresenter<T extends TicketRecordView> extends BasePresenter<T> {

    public void loadCouponRecords(String url, Map<String, Object> map) {
        service.request(url, map, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                // Logs the full response body at info level before parsing.
                Log.i("CouponRequest", "CouponRequest---:" + json);
                // The anonymous TypeToken carries the nested element type past erasure, so the
                // items are TicketRecord instances.
                ApiResult<List<WaterTicketRecordActivity.TicketRecord>> result = JsonUtils.fromJson(
                        json, new TypeToken<ApiResult<List<WaterTicketRecordActivity.TicketRecord>>>(){});
                if (view.get() != null) {
                    view.get().showTicketRecords(result);
                }
            }

            @Override
            public void onFailure(String err) {
                if (view.get() != null) {
                    view.get().showMessage(err);
                }
            }
        });
    }

}
