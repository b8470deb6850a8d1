// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Loads no remote config: the config counts as loaded once initialize was given a local one. */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        Log.i(TAG, "initialize appId=" + config.appId + " appName=" + config.appName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.customLocalConfig != null) {
                configLoaded = true;
                for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
                    callback.configLoad();
                }
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    /**
     * This stub only logs each ad unit id and ignores parallelNum and requestIntervalS, while the
     * real SDK requests and caches the listed ads.
     */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        for (GMPreloadRequestInfo request : requests) {
            for (String adUnitId : request.adUnitIds) {
                Log.i(TAG, "preload " + adUnitId);
            }
        }
    }
}
