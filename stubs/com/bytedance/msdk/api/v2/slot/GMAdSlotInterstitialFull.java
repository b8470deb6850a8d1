// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    int imageWidth;
    int imageHeight;

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }
        public Builder setImageAdSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setVolume(float volume) { slot.volume = volume; return this; }
        public Builder setUserID(String userId) { slot.userId = userId; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public GMAdSlotInterstitialFull build() { return slot; }
    }
}
