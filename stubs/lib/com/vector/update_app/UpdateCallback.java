// Stand-in for update-app (com.vector.update_app, not served by Maven Central): only the members this app calls.
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) {
        UpdateAppBean bean = new UpdateAppBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            bean.update = jsonObject.optString("update");
            bean.newVersion = jsonObject.optString("new_version");
            bean.apkFileUrl = jsonObject.optString("apk_file_url");
            bean.updateLog = jsonObject.optString("update_log");
            bean.constraint = jsonObject.optBoolean("constraint");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }
}
