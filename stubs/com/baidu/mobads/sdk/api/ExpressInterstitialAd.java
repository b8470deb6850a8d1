// Stand-in for the Baidu ad SDK, not served here.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;

/** Every place id but an empty one has an ad, at one eCPM level; a plain dialog stands for it. */
public class ExpressInterstitialAd {
    private final String adPlaceId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private volatile boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNoAd(0, "no ad place id");
                return;
            }
            listener.onADLoaded();
            ready = true;
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** May be called from any thread: the ad shows on the main one. */
    public void show(Activity activity) {
        mainHandler.post(() -> {
            ready = false;
            Button ad = new Button(activity);
            ad.setText("Ad " + adPlaceId);
            ad.setOnClickListener(v -> listener.onAdClick());
            new AlertDialog.Builder(activity).setView(ad).setOnDismissListener(d -> listener.onAdClose()).show();
            listener.onADExposed();
        });
    }

    public String getECPMLevel() {
        return "1";
    }
}
