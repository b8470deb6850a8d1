// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();
    void onInterstitialFullShowFail(AdError adError);
    void onInterstitialFullClick();
    void onInterstitialFullClosed();
    void onRewardVerify(RewardItem rewardItem);
    void onVideoComplete();
    void onVideoError();
    void onAdOpened();
    void onAdLeftApplication();
    void onSkippedVideo();
}
