/*
 * server() starts at most one ConfigServer and sets the wesdk.host property on every call, so the
 * SDK is pointed at it even after the property has been changed. start goes through server() and
 * then initializes WeSdk with the given app id. waitUntil polls its condition while advancing both
 * the looper's clock and real time.
 */
package com.we.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.WeSdkConfiguration;
import com.we.sdk.standin.ConfigServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Points the SDK at one stand-in config server on a free port, shared by the whole test run and
 * never stopped (the SDK retries a failed request only after 120 s, so requests sent to a stopped
 * server would hold up later loads); starts the SDK against it as the app's start does; and runs
 * the main looper, with its clock, until what the SDK does in the background.
 */
public final class StandInSdk {
    /**
     * Static, so one server is shared by every test in the JVM. Access is guarded by the
     * synchronized server().
     */
    private static ConfigServer server;

    private StandInSdk() {
    }

    public static synchronized ConfigServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port, and url() reports the port it got.
            server = ConfigServer.start(0, new File(ConfigServer.DEFAULT_CONFIG));
        }
        System.setProperty("wesdk.host", server.url());
        return server;
    }

    public static ConfigServer start(String appId) throws IOException {
        ConfigServer server = server();
        WeSdk.getDefault().initialize(RuntimeEnvironment.getApplication(),
                new WeSdkConfiguration.Builder(RuntimeEnvironment.getApplication()).appId(appId).build());
        return server;
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is 10 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the looper clock 20 ms and sleeps 20 ms of real time. Posted
            // work runs and background threads move forward, which gives at most about 500 rounds
            // before the time-out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
