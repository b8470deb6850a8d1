/*
 * Thin wrapper that writes strings to the app's default SharedPreferences.
 */
package com.lorneria.dykd.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @Description: SharedPreferences 工具类
 */

public class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** 获取应用的 SharedPreferences */
    public static PreferenceHelper getInstance(Context context) {
        // Builds a new helper on each call; nothing is cached.
        return new PreferenceHelper(context);
    }

    public void putString(String key, String value) {
        // apply saves asynchronously, but reads in this process see the value at once.
        preferences.edit().putString(key, value).apply();
    }
}
