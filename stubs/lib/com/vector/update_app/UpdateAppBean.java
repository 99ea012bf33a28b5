// Stand-in for update-app (com.vector.update_app, not served by Maven Central): only the members this app calls.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {

    String update;
    String newVersion;
    String apkFileUrl;
    String updateLog;
    boolean constraint;

    public String getUpdate() {
        return update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }
}
