package com.lorneria.dykd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adserver.AdServer;
import com.lorneria.dykd.ad.InterstitialAdManager;
import com.lorneria.dykd.config.AppConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The stand-in ad server, a wait on the main looper, and a callback that records. */
public final class TestSupport {
    private TestSupport() {}

    /** Starts the stand-in server with the default table and points the app at it. */
    public static AdServer startServer() throws IOException {
        AdServer server = new AdServer(0, Path.of("stubs/adserver/slots.properties"));
        AppConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static boolean received(AdServer server, String linePrefix) {
        return server.lines.stream().anyMatch(line -> line.startsWith(linePrefix));
    }

    public static class Recorder extends InterstitialAdManager.AdCallback {
        public final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onAdFailed2() {
            events.add("failed");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }
}
