/*
 * Startup screen: on create it starts the ad SDK, preloads ads and requests an interstitial of
 * type 1, only logging each outcome. On destroy it releases the interstitial manager.
 */
package com.lorneria.dykd;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lorneria.dykd.ad.AdSdkHelper;
import com.lorneria.dykd.ad.InterstitialAdManager;

/**
 * @Description: 启动页, 初始化广告SDK并展示插屏广告
 */

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdkHelper.init(this);
        AdSdkHelper.preloadAds(this);
        InterstitialAdManager.getInstance().loadAd(this, 1, new InterstitialAdManager.AdCallback() {
            @Override
            public void onAdFailed2() {
                Log.d(TAG, "interstitial failed");
            }
            @Override
            public void onAdShown() {
                Log.d(TAG, "interstitial shown");
            }
            @Override
            public void onAdClosed() {
                Log.d(TAG, "interstitial closed");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // ReleaseTest shows that after release a pending load gives no dialog and no callback.
        InterstitialAdManager.getInstance().release();
        super.onDestroy();
    }
}
