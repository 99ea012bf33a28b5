package com.zenvolio.water.utils;

import a.aa;
import a.e;
import a.y;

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
public class UpdateAppHttpImpl implements com.vector.update_app.a_2 {

    private int versionCode;

    public UpdateAppHttpImpl(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull com.vector.update_app.a_2.a_3 callBack) {
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull com.vector.update_app.a_2.a_3 callBack) {
        Map<String,Object> p = new HashMap<>();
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
                        jsonObject.put("update", data.versionCode > UpdateAppHttpImpl.this.versionCode ? "Yes" : "No");
                        jsonObject.put("new_version", data.versionNo);
                        jsonObject.put("apk_file_url", data.downloadUrl);
                        jsonObject.put("update_log", data.content);
                        jsonObject.put("constraint", data.updateInstall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callBack.a(jsonObject.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                callBack.b(msg);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String saveDir, @NonNull String filename, @NonNull com.vector.update_app.a_2.b_2 callback) {
        Logger.logMessage("============download===========>");
        com.e.a.a.a_2.b().a(url).
                a().b(new com.e.a.a.b.b_2 (saveDir,filename) {
            @Override
            public void a(float progress, long total,int id) {
                callback.a(progress,total);
            }

            @Override
            public void a(e call, aa response, Exception e,int id) {
                callback.a(a(e,response));
            }

            @Override
            public void a(y request, int id) {
                super.a(request, id);
                callback.a();
            }

            @Override
            public void a(File file,int id) {
                callback.a(file);
            }
        });
    }
}
