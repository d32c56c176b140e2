package com.we.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.we.sdk.RecordingListener;
import com.we.sdk.StandInSdk;
import com.we.sdk.core.api.ad.InterstitialAd;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.internal.utils.RemoteConfig;
import com.we.sdk.core.internal.utils.SpUtil;
import com.we.sdk.core.net.http.okhttp.OkHttpClientImpl;
import com.we.sdk.standin.ConfigServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeSdkStartTest {
    /**
     * Set by each test from StandInSdk.start; the helpers that read it throw NullPointerException
     * if called before that.
     */
    private ConfigServer server;
    private final RecordingListener listener = new RecordingListener();

    /**
     * Matches against the whole request list's toString, so the text anywhere in any entry counts,
     * including inside a longer path or query.
     */
    private void waitForRequest(final String request) throws Exception {
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests().toString().contains(request);
            }
        });
    }

    /**
     * Renders only the requests from position index on; with index 3 and 5 recorded requests it
     * gives entries 3 and 4, and it throws if index exceeds the current size.
     */
    private String since(int index) {
        List<String> requests = server.requests();
        return requests.subList(index, requests.size()).toString();
    }

    /**
     * Returns as soon as the listener has heard anything, loaded or failed, so callers read
     * listener.heard to tell which.
     */
    private InterstitialAd loadInterstitial() throws Exception {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdUnitId("YOUR_INTERSTITIAL_UNIT_ID");
        ad.setAdListener(listener);
        ad.loadAd();
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !listener.heard.isEmpty();
            }
        });
        return ad;
    }

    @Test
    public void initializeFetchesTheHostListThenTheAdConfig() throws Exception {
        // Counted on the shared server before start, so since(before) skips requests left by
        // earlier tests or by the app's own startup.
        final int before = StandInSdk.server().requests().size();
        server = StandInSdk.start("YOUR_WESDK_APP_ID");
        assertTrue(WeSdk.getDefault().isInited());
        // the ad config follows the host list (the app's own start may still be fetching its pair)
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String requests = since(before);
                // lastIndexOf takes the latest host list request, so an earlier pair from the
                // app's start can't satisfy the check; the ad config request must come after it,
                // and with no host list at all hostList is -1, so any ad config request passes.
                int hostList = requests.lastIndexOf("GET /v2/ska/skc/?app_id=YOUR_WESDK_APP_ID");
                return requests.indexOf("GET /v2/ska/medc/?app_id=YOUR_WESDK_APP_ID", hostList + 1) > hostList;
            }
        });
        assertEquals(server.url(), SpUtil.getDefault().getString("current_track"));
    }

    @Test
    public void aControllerLoadsTheAdUnitFoundByIdAndReportsItsTrackUrls() throws Exception {
        server = StandInSdk.start("YOUR_WESDK_APP_ID");
        // Waits for the ad config so the interstitial unit is known before loading.
        waitForRequest("/v2/ska/medc/");
        InterstitialAd ad = loadInterstitial();
        assertEquals("[loaded]", listener.heard.toString());
        assertEquals("interstitial", ad.getReadyLineItem().getName());
        // The success report is awaited because it may arrive after the load callback; the request
        // report is sent before it, so by then it is already in the log.
        waitForRequest("GET /v2/track?event=success&med_id=interstitial_1");
        assertTrue(server.requests().toString().contains("GET /v2/track?event=request&med_id=interstitial_1"));
    }

    @Test
    public void anErrorAnswerFailsTheLoadWithFailedToGetAdUnit() throws Exception {
        server = StandInSdk.start("ANOTHER_APP_ID");
        loadInterstitial();
        assertEquals("[failed]", listener.heard.toString());
        assertTrue(listener.error.getMessage().startsWith("Failed to get AdUnit."));
    }

    @Test
    public void aNativeAdLayoutImageSlotGetsItsImageFromAUrl() throws Exception {
        server = StandInSdk.start("YOUR_WESDK_APP_ID");
        NativeAdLayout layout = NativeAdLayout.getLargeLayout1();
        layout.inflate(RuntimeEnvironment.getApplication());
        layout.setMedia(server.url() + "/images/media.png");
        final ImageView image = (ImageView) layout.getMediaViewLayout().getChildAt(0);
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        assertTrue(server.requests().contains("GET /images/media.png"));
        // The drawable's intrinsic width must match the served image's 64 pixels.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aTrackReportAnsweredWithAnErrorGivesItsConnectionBack() throws Exception {
        server = StandInSdk.start("YOUR_WESDK_APP_ID");
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.url().equals(SpUtil.getDefault().getString("current_track"));
            }
        });
        // A path the server has no answer for, so the report gets an error response.
        RemoteConfig.reportTrack("/v2/no-such-track");
        waitForRequest("GET /v2/no-such-track");
        // Reads the private client field by reflection; get(null) works only because the field is
        // static.
        Field client = OkHttpClientImpl.class.getDeclaredField("client");
        client.setAccessible(true);
        final ConnectionPool pool = ((OkHttpClient) client.get(null)).connectionPool();
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Holds once every pooled connection is idle, meaning the connection used for the
                // error response was given back to the pool.
                return pool.connectionCount() == pool.idleConnectionCount();
            }
        });
    }
}
