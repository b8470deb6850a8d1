// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** Every ad comes from one network, number 1, at one eCPM; a plain dialog stands for it. */
public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;
    private GMAdEcpmInfo showEcpm;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub ignores adSlot, which the real SDK sends with its ad request.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess() || TextUtils.isEmpty(adUnitId)) {
                callback.onInterstitialFullLoadFail(new AdError("config not loaded or no ad unit id"));
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        showEcpm = new GMAdEcpmInfo("pangle", adUnitId, "100");
        Button ad = new Button(activity);
        ad.setText("Ad " + adUnitId);
        ad.setOnClickListener(v -> listener.onInterstitialFullClick());
        new AlertDialog.Builder(activity).setView(ad).setOnDismissListener(d -> listener.onInterstitialFullClosed()).show();
        listener.onInterstitialFullShow();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }
}
