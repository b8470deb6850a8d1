/*
 * Starts the SDK and waits for its config, then starts the server and calls loadAd for each ad
 * type. Each test checks the dialog shown, the stored preferences, the server's show and click
 * reports, and the order of Recorder events. The cases are types 1 and 2, an empty aid, a type
 * missing from the server table and a stopped server.
 */
package com.lorneria.dykd.ad;

import static com.lorneria.dykd.TestSupport.received;
import static com.lorneria.dykd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;

import adserver.AdServer;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.dykd.TestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** loadAd as MainActivity calls it, after the SDK was started, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * JUnit makes a new instance per test, so events start empty in every test.
     */
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();
    private Activity activity;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkHelper.init(activity);
        // Loaded first, because the stub SDK fails any mediation load while its config is
        // unloaded.
        waitFor("the SDK config", GMMediationAdSdk::configLoadSuccess);
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void loadAd(int adType) {
        InterstitialAdManager.getInstance().loadAd(activity, adType, recorder);
    }

    /** The button that stands for the ad shown last; it names the ad's id. */
    private static Button shownAd() {
        // The stub SDKs show each ad as an AlertDialog whose only view is a Button labeled with
        // the ad id.
        return (Button) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Taps the shown ad, waits for the click report, then closes the ad. */
    private void clickAndClose(String clickReport) throws Exception {
        shownAd().performClick();
        // The click report reaches the server asynchronously, so it is awaited before the close.
        waitFor("the click report", () -> received(server, clickReport));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitFor("the close", () -> recorder.events.contains("closed"));
    }

    @Test
    public void mediationAdIsShownStoredReportedClickedAndClosed() throws Exception {
        loadAd(1);
        waitFor("the show report", () -> received(server, "showed type=1"));
        assertEquals("Ad 102400001", shownAd().getText().toString());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only the presence of the stored values is checked; the eCPM is then matched against the
        // show report.
        String ecpm = preferences.getString("interstitial_native_ecpm", null);
        assertNotNull(ecpm);
        assertNotNull(preferences.getString("interstitial_native_plat", null));
        // The trailing space after tid=1 keeps tid=10 or tid=11 from matching.
        assertTrue(received(server, "showed type=1 ecpm=" + ecpm + " tid=1 "));
        clickAndClose("clicked type=1 ecpm=" + ecpm + " tid=1 ");
        // Exactly these two events, in this order: a successful ad gives no failure callback.
        assertEquals(List.of("shown", "closed"), recorder.events);
    }

    @Test
    public void baiduAdIsShownReportedClickedAndClosed() throws Exception {
        loadAd(2);
        waitFor("the show report", () -> received(server, "showed type=2"));
        clickAndClose("clicked type=2");
        assertEquals(List.of("shown", "closed"), recorder.events);
    }

    @Test
    public void emptyAidFailsWithoutAd() throws Exception {
        loadAd(3);
        waitFor("the failure", () -> recorder.events.contains("failed"));
        // Null here means no alert dialog was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownTypeShowsServerMessageAndFails() throws Exception {
        loadAd(99);
        waitFor("the failure", () -> recorder.events.contains("failed"));
        // The text is the msg field of the server's 40304 reply.
        assertEquals("unknown ad type 99", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noServerFallsBackToDefaultSlot() throws Exception {
        // With the server stopped, the lookup cannot connect, and the manager falls back to
        // 102381468, a unit that AdSdkHelperTest also sees preloaded.
        server.stop();
        loadAd(1);
        waitFor("the fallback ad", () -> recorder.events.contains("shown"));
        assertEquals("Ad 102381468", shownAd().getText().toString());
    }
}
