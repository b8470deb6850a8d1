/*
 * Checks that release cancels a pending interstitial. The server lookup completes while the SDK
 * config is still unloaded; after release the SDK starts, and no dialog or callback may follow.
 */
package com.lorneria.dykd.ad;

import static com.lorneria.dykd.TestSupport.received;
import static com.lorneria.dykd.TestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import adserver.AdServer;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.dykd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** release(). Its own JVM: the SDK config is not loaded until the test starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    @Test
    public void releaseBeforeConfigLoadsShowsNoAd() throws Exception {
        AdServer server = TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        InterstitialAdManager.getInstance().loadAd(activity, 1, recorder);
        // The load report proves the lookup reached the server; the sleep and idle then let its
        // reply be delivered on the main looper before release.
        waitFor("the lookup", () -> received(server, "load type=1"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialAdManager.getInstance().release();
        // Loading the config only after release is the point of this test: anything still waiting
        // for the config would show an ad now.
        AdSdkHelper.init(activity);
        waitFor("the SDK config", GMMediationAdSdk::configLoadSuccess);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(recorder.events.isEmpty());
    }
}
