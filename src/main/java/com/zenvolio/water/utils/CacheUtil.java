/*
 * Static string storage that persists across app launches and opens the preferences file on each
 * call; BaseActivity removes the token key through it when the login expires.
 */
package com.zenvolio.water.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvolio.water.config.AppConfig;

/**
 * 本地缓存，所有数据存放在同一个SharedPreferences中
 */
public class CacheUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConfig.SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null, not an empty string, when the key was never stored or has been removed.
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
