// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
