/*
 * Checks that AdSdkHelper.init passes the app id, the app name and a local config to the mediation
 * SDK, and that preloadAds asks for two ad unit ids. Both checks read the stub SDK's log.
 */
package com.lorneria.dykd.ad;

import static com.lorneria.dykd.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.dykd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** SDK start and preload. Its own JVM: nothing has started the SDK before. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkHelperTest {

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("GMMediationAdSdk").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void initLoadsConfigWithAppNameAndLocalConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkHelper.init(activity);
        // configLoadSuccess turns true only after the stub's main-looper post runs, which waitFor
        // drives, and only if init gave a local config.
        waitFor("the config loaded from the local config", GMMediationAdSdk::configLoadSuccess);
        assertTrue(logged("initialize appId=5407105 appName=" + activity.getString(R.string.app_name)));
    }

    @Test
    public void preloadAsksForRewardedAndInterstitialSlots() {
        // No wait is needed here, because the stub logs preload synchronously.
        AdSdkHelper.preloadAds(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(logged("preload 102382105"));
        assertTrue(logged("preload 102381468"));
    }
}
