/*
 * Manages members for a MessageView, each call going to a URL the caller gives. requestMembers
 * loads the member list, removeStudent deletes one and setHead sets one as default. The two
 * changing calls parse the reply as ApiResult<String> and pass it to showCodeMessage together with
 * the id read back from the params they sent. Every failure goes to showError.
 */
package com.zenvolio.water.presenter;

import com.zenvolio.water.presenter.base.BasePresenter;
import android.util.Log;

import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.Member;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.view.MessageView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class StudentPresenter<T extends MessageView> extends BasePresenter<T> {

    /**
     * 获取成员
     */
    public void requestMembers(String url, Map<String, Object> params) {
        service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Log.i("getAddressRequest", "getAddressRequest---:" + result);
                // The body is parsed as a list of Member, and it goes to showMembers whether or
                // not the server reported success.
                ApiResult<List<Member>> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<List<Member>>>() {
                });
                if (view.get() != null) {
                    view.get().showMembers(list);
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

    /**
     * 删除成员
     */
    public void removeStudent(String url , final Map<String, Object> params) {
        // params is final because the success callback reads its id entry after the response
        // arrives.
        this.service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Log.i("removeStudentRequest", "removeStudentRequest---:" + result);
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    // The id becomes an int through its string form: an Integer 42 or a String
                    // "42" both give 42. A missing id becomes "null", and parseInt then throws
                    // NumberFormatException inside the callback.
                    view.get().showCodeMessage(list, Integer.parseInt(params.get("id") + ""));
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

    /**
     * 设置默认成员
     */
    public void setHead(String url , final Map<String, Object> params) {
        // Apart from the request URL and the log tag, this is the same flow as removeStudent,
        // ending in the same showCodeMessage call.
        this.service.request(url, params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String result) {
                Log.i("setHeadRequest", "setHeadRequest---:" + result);
                ApiResult<String> list = JsonUtils.fromJson(result, new TypeToken<ApiResult<String>>() {
                });
                if (view.get() != null) {
                    // This uses the same id conversion as removeStudent, so params must hold an id
                    // whose string form is a whole number within int range.
                    view.get().showCodeMessage(list, Integer.parseInt(params.get("id") + ""));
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
