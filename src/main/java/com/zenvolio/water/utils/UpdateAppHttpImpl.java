/*
 * Connects the update_app library's HttpManager to the app's own network stack. asyncPost asks the
 * server for the latest version and rewrites its ApiResult into the JSON shape the library reads.
 * download streams the APK to disk through OkHttpUtils and relays progress and completion to the
 * library's callback. The installed version code given to the constructor decides whether an
 * update is offered.
 */
package com.zenvolio.water.utils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import android.support.annotation.NonNull;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.AppVersion;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.net.HttpManager;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测更新HTTP请求
 */
public class UpdateAppHttpImpl implements com.vector.update_app.HttpManager {

    private int versionCode;

    public UpdateAppHttpImpl(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull com.vector.update_app.HttpManager.Callback callBack) {
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull com.vector.update_app.HttpManager.Callback callBack) {
        Map<String,Object> p = new HashMap<>();
        // The request carries only clientUseragent set to 1; the params map passed in by the
        // library is not forwarded.
        p.put("clientUseragent",1);
        HttpManager.getInstance().request(url, p, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
                ApiResult<AppVersion> versionResult = JsonUtils.fromJson(json,new TypeToken<ApiResult<AppVersion>>(){

                });
                if(versionResult.isSuccess()){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        AppVersion data = versionResult.getData();
                        // update is Yes only when the server's version code is strictly greater
                        // than the installed one. For example, server 12 against installed 10
                        // gives Yes, and 10 against 10 gives No.
                        jsonObject.put("update", data.versionCode > UpdateAppHttpImpl.this.versionCode ? "Yes" : "No");
                        jsonObject.put("new_version", data.versionNo);
                        jsonObject.put("apk_file_url", data.downloadUrl);
                        jsonObject.put("update_log", data.content);
                        jsonObject.put("constraint", data.updateInstall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the try, so a partly filled object is still delivered if one
                    // of the puts throws.
                    callBack.onResponse(jsonObject.toString());
                } else {
                    // A server-side failure reaches the library as an error that carries the
                    // server's message.
                    callBack.onError(versionResult.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                callBack.onError(msg);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String saveDir, @NonNull String filename, @NonNull com.vector.update_app.HttpManager.FileCallback callback) {
        Logger.logMessage("============download===========>");
        // The file is saved as filename inside saveDir. Each OkHttpUtils event maps one-to-one
        // onto the library's FileCallback, and onBefore is forwarded only after the parent's own
        // onBefore runs.
        com.zhy.http.okhttp.OkHttpUtils.get().url(url).
                build().execute(new com.zhy.http.okhttp.callback.FileCallBack (saveDir,filename) {
            @Override
            public void inProgress(float progress, long total,int id) {
                callback.onProgress(progress,total);
            }

            @Override
            public void onError(Call call, Response response, Exception e,int id) {
                callback.onError(validateError(e,response));
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callback.onBefore();
            }

            @Override
            public void onResponse(File file,int id) {
                callback.onResponse(file);
            }
        });
    }
}
