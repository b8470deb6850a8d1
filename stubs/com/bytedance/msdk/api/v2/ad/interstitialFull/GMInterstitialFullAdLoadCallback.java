// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);
    void onInterstitialFullAdLoad();
    void onInterstitialFullCached();
}
