// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

/** One slot's settings and the ad unit ids to preload with them. */
public class GMPreloadRequestInfo {
    final GMAdSlotBase adSlot;
    final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotBase adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = adUnitIds;
    }
}
