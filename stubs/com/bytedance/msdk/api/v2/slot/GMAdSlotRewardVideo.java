// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.slot;

/**
 * Collects reward-video slot settings: each Builder setter writes one field on a single held slot,
 * and build() returns that same object.
 */
public class GMAdSlotRewardVideo extends GMAdSlotBase {
    boolean muted;
    String rewardName;
    int rewardAmount;
    boolean useSurfaceView;

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setMuted(boolean muted) { slot.muted = muted; return this; }
        public Builder setVolume(float volume) { slot.volume = volume; return this; }
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }
        public Builder setRewardName(String rewardName) { slot.rewardName = rewardName; return this; }
        public Builder setRewardAmount(int rewardAmount) { slot.rewardAmount = rewardAmount; return this; }
        public Builder setUserID(String userId) { slot.userId = userId; return this; }
        public Builder setUseSurfaceView(boolean use) { slot.useSurfaceView = use; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public GMAdSlotRewardVideo build() { return slot; }
    }
}
