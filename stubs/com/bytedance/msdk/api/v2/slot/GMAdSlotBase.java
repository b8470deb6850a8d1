// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2.slot;

/** What every slot keeps. */
public class GMAdSlotBase {
    GMAdOptionUtil.GMAdSlotGDTOption gdtOption;
    GMAdOptionUtil.GMAdSlotBaiduOption baiduOption;
    float volume;
    String userId;
    int orientation;
}
