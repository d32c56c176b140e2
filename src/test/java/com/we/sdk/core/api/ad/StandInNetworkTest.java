package com.we.sdk.core.api.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.we.sdk.R;
import com.we.sdk.RecordingListener;
import com.we.sdk.StandInSdk;
import com.we.sdk.core.api.WeAdLoader;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedList;
import com.we.sdk.core.api.ad.mixfull.MixFullAdActivity;
import com.we.sdk.core.api.ad.mixfull.MixFullScreenAd;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.mediation.standin.StandInAdActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each format through the real WeSdk, the stand-in config server's units and the stand-in
 * networks.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInNetworkTest {
    /**
     * Records callback names in order in heard, along with the error and the reward; a fresh one
     * per test instance.
     */
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void startSdk() throws Exception {
        StandInSdk.start("YOUR_WESDK_APP_ID");
        // setup drives the activity through create, start and resume so views can be attached to
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the view in an activity's window, as the app does. */
    private void show(View view) {
        activity.setContentView(view);
        // Runs queued main-thread work so layout and the shown callbacks happen before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the full-screen activity the ad started. */
    private <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Lets the ad's posted start of its activity run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent from the application's shadow; if nothing started it is
        // null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the ad opened a different activity class than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String title(View adView) {
        // Expects the view to contain the native title TextView; without it findViewById returns
        // null and this throws.
        return ((TextView) adView.findViewById(R.id.wesdk_native_title_text)).getText().toString();
    }

    @Test
    public void theAppsFeedUnitGivesFeedsBoundIntoANativeAdLayout() throws Exception {
        FeedList feedList = new FeedList(activity);
        feedList.setAdUnitId("YOUR_CHECK_IN_FEED_UNIT_ID");
        // One feed is asked for, so exactly one is expected back.
        feedList.setCount(1);
        feedList.setDefaultAdLayout(NativeAdLayout.getLargeLayout1());
        feedList.setAdListener(listener);
        feedList.loadAd();
        listener.waitFor("loaded");
        List<Feed> feeds = feedList.getFeedList();
        assertEquals(1, feeds.size());
        View view = feeds.get(0).getView();
        show(view);
        assertEquals("Ad 1 of your_check_in_feed_unit_id_code", title(view));
        // shown follows the view being attached and displayed, so it is awaited only after show.
        listener.waitFor("shown");
    }

    @Test
    public void rewardedVideoPlaysIsClickedRewardsAndCloses() throws Exception {
        RewardedVideoAd ad = new RewardedVideoAd(activity);
        ad.setAdUnitId("REWARD_AD_UNIT_ID");
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        ad.show();
        ActivityController<StandInAdActivity> screen = opened(StandInAdActivity.class);
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // Advances the main looper clock three seconds so the timed events after the click,
        // completed and rewarded, are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Tearing down the screen is what produces the closed callback.
        screen.pause().stop().destroy();
        listener.waitFor("closed");
        // The exact order of every callback from load to close.
        assertEquals(Arrays.asList("loaded", "shown", "started", "clicked", "completed", "rewarded", "closed"), listener.heard);
        assertEquals(10, listener.reward.getAmount());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId("YOUR_INTERSTITIAL_UNIT_ID");
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        ad.show();
        // Closing the activity closes the ad; with no click only three callbacks are expected.
        opened(StandInAdActivity.class).pause().stop().destroy();
        listener.waitFor("closed");
        assertEquals(Arrays.asList("loaded", "shown", "closed"), listener.heard);
    }

    @Test
    public void bannerShowsInItsView() throws Exception {
        BannerAdView banner = new BannerAdView(activity);
        banner.setAdUnitId("YOUR_BANNER_UNIT_ID");
        banner.setAdListener(listener);
        banner.loadAd();
        listener.waitFor("loaded");
        show(banner);
        assertEquals("banner", ((TextView) banner.getChildAt(0)).getText().toString());
        listener.waitFor("shown");
    }

    @Test
    public void splashShowsInItsContainer() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // The container is attached before loading because the splash shows straight into it,
        // which is why the test waits for shown rather than loaded.
        show(container);
        SplashAd splash = new SplashAd(activity);
        splash.setAdUnitId("standin_splash");
        splash.setContainer(container);
        splash.setAdListener(listener);
        splash.loadAd();
        listener.waitFor("shown");
        // The splash view is placed inside the container, and the text sits in that view's first
        // child.
        assertEquals("splash", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void nativeAdShowsInItsLayout() throws Exception {
        NativeAd ad = new NativeAd(activity);
        ad.setAdUnitId("standin_native");
        ad.setNativeAdLayout(NativeAdLayout.getLargeLayout1());
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        View view = ad.getAdView();
        show(view);
        assertEquals("native", title(view));
        listener.waitFor("shown");
    }

    @Test
    public void mixViewShowsItsFirstLineItemsBanner() throws Exception {
        MixViewAd ad = new MixViewAd(activity);
        ad.setAdUnitId("standin_mixview");
        ad.setNativeAdLayout(NativeAdLayout.getLargeLayout1());
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        // The mix view unit comes ready with its first line item, the banner one.
        assertEquals("mix view banner", ad.getReadyLineItem().getName());
        show(ad.getAdView());
        listener.waitFor("shown");
    }

    @Test
    public void mixFullScreenShowsItsNativeAdFullScreenAndCloses() throws Exception {
        MixFullScreenAd ad = new MixFullScreenAd(activity);
        ad.setAdUnitId("standin_mixfull");
        ad.setNativeAdLayout(NativeAdLayout.getLargeLayout1());
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        ad.show();
        ActivityController<MixFullAdActivity> screen = opened(MixFullAdActivity.class);
        // The native ad is bound into layout_adview inside the full-screen activity.
        assertEquals("mix full native", title(screen.get().findViewById(R.id.layout_adview)));
        screen.pause().stop().destroy();
        listener.waitFor("closed");
    }

    @Test
    public void weAdLoaderLoadsAndShowsByUnitId() throws Exception {
        // WeAdLoader keeps the ad under its unit id, so the later ready, show and destroy calls
        // need only the id.
        WeAdLoader.loadInterstitial(activity, "YOUR_INTERSTITIAL_UNIT_ID", listener);
        listener.waitFor("loaded");
        assertTrue(WeAdLoader.isInterstitialReady("YOUR_INTERSTITIAL_UNIT_ID"));
        WeAdLoader.showInterstitial("YOUR_INTERSTITIAL_UNIT_ID");
        opened(StandInAdActivity.class).pause().stop().destroy();
        listener.waitFor("closed");
        // Drops the ad kept under this id.
        WeAdLoader.destroyAd("YOUR_INTERSTITIAL_UNIT_ID");
    }

    @Test
    public void aNetworkErrorFailsTheLoad() throws Exception {
        FeedList feedList = new FeedList(activity);
        // A unit parsed from literal JSON with a single line item; when that item's load fails
        // nothing else is left, so the whole load fails with the all-failed message.
        feedList.setAdUnit(AdUnit.parse(new JSONObject("{\"ad_property\":{\"ad_id\":\"no_code\",\"ad_type\":8},"
                + "\"line_items\":[{\"med_id\":\"toutiao\",\"ecpm\":\"1\",\"network\":{\"id\":6,"
                + "\"class\":\"com.we.sdk.mediation.feedlist.ToutiaoFeedList\",\"param\":{\"app_id\":\"a\"}}}]}")));
        feedList.setAdListener(listener);
        feedList.loadAd();
        listener.waitFor("failed");
        assertTrue(listener.error.getMessage(), listener.error.getMessage().contains("All LineItem Failed"));
    }
}
