/*
 * Runs once per process before any Activity: installs the Android log adapter so Logger calls
 * print to logcat, then initialises the shared HttpManager with this Application and an
 * OkHttpRequester.
 */
package com.zenvolio.water;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.net.OkHttpRequester;

public class WaterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Built here, on the main thread, so that replies are posted back to it.
        HttpManager.getInstance().init(this, new OkHttpRequester(30, 30, 30));
    }

    /**
     * 推送设备标识；应用未接入推送服务，没有设备标识
     */
    public String getDeviceToken() {
        return null;
    }
}
