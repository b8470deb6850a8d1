/*
 * Launches the real MainActivity against the local ad server and waits until an interstitial of
 * type 1 has been shown and reported.
 */
package com.lorneria.dykd;

import static com.lorneria.dykd.TestSupport.received;
import static com.lorneria.dykd.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start, as in the README: MainActivity launched against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsInterstitial() throws Exception {
        // Started first so AppConfig.baseUrl points at it before the activity sends any request.
        AdServer server = TestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the ad shown and reported", () -> received(server, "showed type=1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
