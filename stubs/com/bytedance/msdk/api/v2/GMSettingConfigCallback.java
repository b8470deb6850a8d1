// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api.v2;

/** Called once the SDK's config has loaded. */
public interface GMSettingConfigCallback {
    void configLoad();
}
