/*
 * Fetches dormitory records from a caller-given URL and params. The reply is parsed into an
 * ApiResult holding a list of DormitoryRecordActivity.DormitoryRecord and goes to
 * showDormitoryRecords; failures go to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import android.util.Log;

import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.DormitoryRecordView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DormitoryRecordPresenter<T extends DormitoryRecordView> extends BasePresenter<T> {

    /**
     * 获取宿舍记录
     */
    public void requestDormitoryRecord(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Log.i("DormitoryRecord", "DormitoryRecord---:" + result);

                // The element type is nested in the activity class, not in the model package. This
                // presenter therefore compiles against that activity, and changes to
                // DormitoryRecord's fields change what Gson maps here.
                ApiResult<List<DormitoryRecordActivity.DormitoryRecord>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<DormitoryRecordActivity.DormitoryRecord>>>() {
                });
                // If view.get() yields null, the parsed records are dropped with no retry.
                if (view.get() != null) {
                    view.get().showDormitoryRecords(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (view.get() != null) {
                    view.get().showError(reason);
                }
            }

        });
    }

}
