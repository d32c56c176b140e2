/*
 * Loads ads for the app's screens. loadFeedAd requests a single native feed and returns a
 * NativeFeedLoader that listens to it. loadInterstitial does the same with an InterstitialLoader
 * wrapping an interstitial ad. Both return before loading finishes, so callers attach callback or
 * closeListener afterwards, then check failed, hasFeeds or readiness before rendering or showing.
 * A rendered feed is removed from its loader, so each loaded feed is displayed once.
 */
package com.talrarel.earnmoney.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.talrarel.earnmoney.R;
import com.we.sdk.core.api.ad.InterstitialAd;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedList;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;

import java.util.HashMap;
import java.util.List;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * 全局Native广告预加载
 */
public final class AdLoader {

    /**
     * Screens that request native feeds; the label is the scene name each NativeFeedLoader keeps
     * for its load.
     */
    public enum AdPosition {
        UNKNOWN("未知"),
        LOCK_SCREEN("锁屏"),
        TIMED_RED_PACK("定时红包"),
        REWARD_COIN("金币奖励"),
        INFO_ALERT("提示弹框"),
        LUCKY_TURNTABLE("幸运转盘"),
        LUCKY_TURNTABLE_BANNER("幸运转盘-轮播"),
        NEWBIE_RED_PACK("新人红包"),
        CHECK_IN("签到"),
        STEP_EXCHANGE("步数兑换"),
        DRINK("Drink"),
        LOTTERY("手机抽奖")
        ;
        String label;
        AdPosition(String label) {
            this.label = label;
        }
    }

    private static AdLoader instance;

    /**
     * Creates the single instance on first call; all loading entry points are static, so the
     * instance carries no loading state.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /**
     * Receives hasFeeds() after onAdLoaded, which is false for a null or empty list, or false
     * after onAdFailedToLoad.
     */
    public interface FeedCallback {
        void onComplete(boolean hasFeed);
    }

    /**
     * Starts the request and returns at once. Results that arrive while callback is still null are
     * kept in feeds and failed, so callers can poll instead. A null layout falls back to the
     * lock-screen default, and one layout serves every creative type.
     */
    public static NativeFeedLoader loadFeedAd(
            Context context, String adUnitId, NativeAdLayout layout, AdPosition scene) {

        NativeFeedLoader container = new NativeFeedLoader(scene);
        // 广告位广告默认拉取一条， 一般一次展示
        FeedList feedList = new FeedList(context);
        feedList.setAdUnitId(adUnitId);
        // With one ad requested, a single renderFeed call normally empties the loader, after which
        // hasFeeds() is false.
        feedList.setCount(1);
        if (layout == null) {
            layout = buildDefaultLayout();
        }
        feedList.setDefaultAdLayout(layout);
        feedList.setLargeImageAdLayout(layout);
        feedList.setSmallImageAdLayout(layout);
        feedList.setGroupImageAdLayout(layout);
        feedList.setVideoAdLayout(layout);
        feedList.setInteractionArea(InteractionArea.CALL_TO_ACTION);
        // feedList must be stored before the loader is registered, because onAdLoaded reads
        // feedList.getFeedList(). The listener is set before loadAd so no event is missed.
        container.feedList = feedList;
        container.feedList.setAdListener(container);
        container.feedList.loadAd();
        try {
            new HashMap<String, String>().put("scene", container.scene.label);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    // 默认广告的样式
    private static NativeAdLayout buildDefaultLayout() {
        return new NativeAdLayout.Builder()
                .setLayoutId(R.layout.ad_native_for_lock_screen_layout)
                .setTitleId(R.id.textview_title)
                .setSubTitleId(R.id.textview_subtitle)
                .setBodyId(R.id.textview_body)
                .setCallToActionId(R.id.button_call_to_action)
                .setIconLayoutId(R.id.layout_icon)
                .setMediaViewLayoutId(R.id.layout_mediaview)
                .setAdChoicesLayoutId(R.id.layout_adchoices)
                .setRatingBarId(R.id.ratingbar)
                .setRatingTextViewId(R.id.textview_rating)
                .setPriceId(R.id.textview_price)
                .setStoreId(R.id.textview_store)
                .build();
    }

    /**
     * Same id bindings as buildDefaultLayout, inflating the alert layout; pass it as loadFeedAd's
     * layout argument.
     */
    public static NativeAdLayout buildAlertLayout() {
        return new NativeAdLayout.Builder()
                .setLayoutId(R.layout.ad_native_for_alert_layout)
                .setTitleId(R.id.textview_title)
                .setSubTitleId(R.id.textview_subtitle)
                .setBodyId(R.id.textview_body)
                .setCallToActionId(R.id.button_call_to_action)
                .setIconLayoutId(R.id.layout_icon)
                .setMediaViewLayoutId(R.id.layout_mediaview)
                .setAdChoicesLayoutId(R.id.layout_adchoices)
                .setRatingBarId(R.id.ratingbar)
                .setRatingTextViewId(R.id.textview_rating)
                .setPriceId(R.id.textview_price)
                .setStoreId(R.id.textview_store)
                .build();
    }

    /**
     * Like buildAlertLayout but inflating the alert-close layout file.
     */
    public static NativeAdLayout buildAlertCloseLayout() {
        return new NativeAdLayout.Builder()
                .setLayoutId(R.layout.ad_native_for_alert_close_layout)
                .setTitleId(R.id.textview_title)
                .setSubTitleId(R.id.textview_subtitle)
                .setBodyId(R.id.textview_body)
                .setCallToActionId(R.id.button_call_to_action)
                .setIconLayoutId(R.id.layout_icon)
                .setMediaViewLayoutId(R.id.layout_mediaview)
                .setAdChoicesLayoutId(R.id.layout_adchoices)
                .setRatingBarId(R.id.ratingbar)
                .setRatingTextViewId(R.id.textview_rating)
                .setPriceId(R.id.textview_price)
                .setStoreId(R.id.textview_store)
                .build();
    }

    /**
     * Called from InterstitialLoader.onAdClosed when a shown interstitial is dismissed.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Holds one feed request and its outcome: it stores the returned feeds on load and sets failed
     * on error. The private constructor means only loadFeedAd creates it, already wired to its
     * FeedList.
     */
    public static final class NativeFeedLoader implements AdListener {

        /**
         * Null until onAdLoaded; shrinks by one on each successful renderFeed.
         */
        private List<Feed> feeds;
        private FeedList feedList;

        public FeedCallback callback;

        public boolean failed = false;

        private AdPosition scene;

        private NativeFeedLoader(AdPosition scene) {
            this.scene = scene;
        }

        /**
         * False both before any load completes and after every loaded feed was rendered.
         */
        public boolean hasFeeds() {
            return feeds != null && feeds.size() > 0;
        }

        /**
         * Takes the first feed and removes it, so the same feed is never shown twice, then
         * replaces every child of the container with it. Returns whether a feed was rendered.
         */
        public boolean renderFeed(ViewGroup container) {
            if (feeds == null || feeds.size() == 0) {
                return false;
            }
            Feed feed =  feeds.remove(0);
            // Clearing first stops an earlier feed or placeholder from staying beside the new one.
            container.removeAllViews();
            container.addView(feed.getView());
            return true;
        }

        @Override
        public void onAdLoaded() {
            // Replaces any previous list with the SDK's current one; a null or empty result makes
            // the callback receive false.
            feeds = feedList.getFeedList();
            if (callback != null) {
                callback.onComplete(hasFeeds());
            }
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdShown() {
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClicked() {
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            // Set before the callback runs, so a callback that reads loader.failed already sees
            // true.
            failed = true;
            if (callback != null) {
                callback.onComplete(false);
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                params.put("code", "" + adError.getCode());
                params.put("msg", "" + adError.getMessage());
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AdLoader() {}

    /**
     * Wraps one interstitial created by loadInterstitial. It reports failure only through the
     * failed flag and forwards dismissal to closeListener.
     */
    public static final class InterstitialLoader implements AdListener {
        public InterstitialAd ad;
        public CloseListener closeListener;
        private InterstitialScene scene;
        /**
         * No callback reports the load outcome, so callers poll this or rely on show() returning
         * false.
         */
        public boolean failed = false;
        private AdPlacement loadTask;

        private InterstitialLoader(InterstitialScene scene) {
            this.scene = scene;
        }

        /**
         * ad is set in loadInterstitial before the loader is returned. While the ad is still
         * loading or has failed, this returns false without showing, so the caller can fall back.
         */
        public boolean show(Activity activity) {
            if (!ad.isReady()) {
                return false;
            }
            ad.show(activity);
            return true;
        }

        @Override
        public void onAdLoaded() {
            if (loadTask != null) {
                ad.isReady();
            }
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdShown() {
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClicked() {
            try {
                new HashMap<String, String>().put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClosed() {
            // With no listener set, a close is ignored.
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            failed = true;
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                params.put("code", "" + adError.getCode());
                params.put("msg", "" + adError.getMessage());
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Screens that request interstitials; the label is the scene name kept by InterstitialLoader.
     */
    public enum InterstitialScene {

        UNKNOWN("未知"),
        LUCKY_CARD_LIST("刮刮卡列表"),
        INTERACT_AD("互动广告"),
        LOTTERY("手机抽奖");

        String label;
        InterstitialScene(String label) {
            this.label = label;
        }
    }

    public interface AdPlacement {}

    /**
     * Creates the ad from an Activity, registers the loader before loadAd so no event is missed,
     * and returns at once. Call show(activity) later, and set closeListener before showing to
     * learn when the ad is dismissed.
     */
    public static InterstitialLoader loadInterstitial(
            Activity activity, String adUnitId, InterstitialScene scene) {

        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        InterstitialLoader loader = new InterstitialLoader(scene);
        loader.ad = interstitialAd;
        loader.ad.setAdListener(loader);
        loader.ad.loadAd();
        try {
            new HashMap<String, String>().put("scene", loader.scene.label);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loader;
    }
}
