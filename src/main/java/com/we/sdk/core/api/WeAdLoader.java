package com.we.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.ad.BannerAdView;
import com.we.sdk.core.api.ad.InterstitialAd;
import com.we.sdk.core.api.ad.MixViewAd;
import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.ad.SplashAd;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedList;
import com.we.sdk.core.api.ad.mixfull.MixFullScreenAd;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.api.utils.ViewUtil;
import com.we.sdk.core.internal.factory.AdFactoryStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Class helps developers load and show ads easier.<br>
 * Developers can use the unified APIs instead of managing each ad type.
 * */
public class WeAdLoader {

    /**
     * Get a banner ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static BannerAdView getBanner(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        // AdFactoryStore keeps one map for every ad type, keyed only by ad unit id. This
        // instanceof check is what stops a banner request from returning an interstitial or native
        // ad stored under the same id.
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof BannerAdView) {
                return (BannerAdView) cached;
            }
        }
        // String.valueOf turns a null id into "null", so concat never throws while logging.
        LogUtil.d("AdFactory", "createBannerAd: ".concat(String.valueOf(adUnitId)));
        // The context from the first call for an id is the one the instance is built with. Later
        // calls for the same id return this cached instance and ignore their own context argument.
        BannerAdView view = new BannerAdView(context);
        view.setAdUnitId(adUnitId);
        // If the id already held an instance of another type, put replaces that entry. The earlier
        // instance leaves the cache here without destroy() being called on it. From then on,
        // destroyAd and every find method see only this banner for the id.
        store.ads.put(adUnitId, view);
        return view;
    }

    /**
     * Find a banner ad instance created by {@link #getBanner(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static BannerAdView findBanner(String adUnitId){
        // find variants never create an instance. They return null both for an unknown id and for
        // an id holding another ad type.
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof BannerAdView) {
                return (BannerAdView) cached;
            }
        }
        return null;
    }

    /**
     * Get a native ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static NativeAd getNativeAd(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof NativeAd) {
                return (NativeAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createNativeAd: ".concat(String.valueOf(adUnitId)));
        NativeAd ad = new NativeAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a native ad instance created by {@link #getNativeAd(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static NativeAd findNativeAd(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof NativeAd) {
                return (NativeAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a interstitial ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static InterstitialAd getInterstitial(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof InterstitialAd) {
                return (InterstitialAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createInterstitialAd: ".concat(String.valueOf(adUnitId)));
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a interstitial ad instance created by {@link #getInterstitial(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static InterstitialAd findInterstitial(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof InterstitialAd) {
                return (InterstitialAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a rewarded video ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static RewardedVideoAd getRewardedVideo(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof RewardedVideoAd) {
                return (RewardedVideoAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createRewardedVideoAd: ".concat(String.valueOf(adUnitId)));
        RewardedVideoAd ad = new RewardedVideoAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a rewarded video ad instance created by {@link #getRewardedVideo(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static RewardedVideoAd findRewardedVideo(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof RewardedVideoAd) {
                return (RewardedVideoAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a splash ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static SplashAd getSplashAd(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof SplashAd) {
                return (SplashAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createSplashAd: ".concat(String.valueOf(adUnitId)));
        SplashAd ad = new SplashAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a splash ad instance created by {@link #getSplashAd(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static SplashAd findSplashAd(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof SplashAd) {
                return (SplashAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a mix view ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static MixViewAd getMixViewAd(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof MixViewAd) {
                return (MixViewAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createMixViewAd: ".concat(String.valueOf(adUnitId)));
        MixViewAd ad = new MixViewAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a mix view ad instance created by {@link #getMixViewAd(Context, String)}
     *
     * @param adUnitId Ad unit id
     */
    private static MixViewAd findMixViewAd(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof MixViewAd) {
                return (MixViewAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a mix full screen ad instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static MixFullScreenAd getMixFullScreenAd(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof MixFullScreenAd) {
                return (MixFullScreenAd) cached;
            }
        }
        LogUtil.d("AdFactory", "createMixFullAd: ".concat(String.valueOf(adUnitId)));
        MixFullScreenAd ad = new MixFullScreenAd(context);
        ad.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, ad);
        return ad;
    }

    /**
     * Find a mix full screen ad instance created by {@link #getMixFullScreenAd(Context, String)}
     *
     * @param adUnitId Ad unit id
     */
    private static MixFullScreenAd findMixFullScreenAd(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof MixFullScreenAd) {
                return (MixFullScreenAd) cached;
            }
        }
        return null;
    }

    /**
     * Get a feedList instance.
     * Same ad unit id will returns the same instance.
     *
     * @param adUnitId Ad unit id
     */
    public static FeedList getFeedList(Context context, String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof FeedList) {
                return (FeedList) cached;
            }
        }
        LogUtil.d("AdFactory", "createFeedList: ".concat(String.valueOf(adUnitId)));
        FeedList list = new FeedList(context);
        list.setAdUnitId(adUnitId);
        store.ads.put(adUnitId, list);
        return list;
    }

    /**
     * Find a feedList instance created by {@link #getFeedList(Context, String)}.
     *
     * @param adUnitId Ad unit id
     */
    private static FeedList findFeedList(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        if(store.ads.containsKey(adUnitId)) {
            Object cached = store.ads.get(adUnitId);
            if(cached instanceof FeedList) {
                return (FeedList) cached;
            }
        }
        return null;
    }

    /**
     * Destroy a ad instance by ID that created by 'getXxx' methods in this WeAdLoader class,
     * and remove it from the cache.
     * */
    public static void destroyAd(String adUnitId){
        AdFactoryStore store = AdFactoryStore.getInstance();
        // An id with no entry gives null here, and the method does nothing.
        Object cached = store.ads.get(adUnitId);
        if(cached != null) {
            // The branches are exclusive, so each cached object gets exactly one destroy() call,
            // picked by the first type it matches.
            if(cached instanceof BannerAdView) {
                ((BannerAdView) cached).destroy();
            } else if(cached instanceof NativeAd) {
                ((NativeAd) cached).destroy();
            } else if(cached instanceof InterstitialAd) {
                ((InterstitialAd) cached).destroy();
            } else if(cached instanceof RewardedVideoAd) {
                ((RewardedVideoAd) cached).destroy();
            } else if(cached instanceof MixViewAd) {
                ((MixViewAd) cached).destroy();
            } else if(cached instanceof MixFullScreenAd) {
                ((MixFullScreenAd) cached).destroy();
            } else if(cached instanceof SplashAd) {
                ((SplashAd) cached).destroy();
            } else if(cached instanceof FeedList) {
                ((FeedList) cached).destroy();
            }
            // An entry is removed only when one exists. It is removed even if it matched none of
            // the types above, so such an object leaves the cache without a destroy call. The next
            // getXxx call for this id then builds a fresh instance.
            store.ads.remove(adUnitId);
        }
    }

    /**
     * Load a banner ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     */
    public static void loadBanner(Context context, String adUnitId){
        // This passes a null listener, which replaces any listener set earlier for this id.
        loadBanner(context, adUnitId, null);
    }

    /**
     * Load a banner ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The banner ad load listener
     */
    public static void loadBanner(Context context, String adUnitId, AdListener listener){
        BannerAdView bannerAd = getBanner(context, adUnitId);
        if(bannerAd != null) {
            // The listener is set even when it is null, so the shorter loadBanner overload clears
            // any listener set earlier with setBannerListener. The show methods work the other way
            // and keep the old listener when given null.
            bannerAd.setAdListener(listener);
            bannerAd.loadAd();
        }
    }

    /**
     * Check if the specified banner ad is ready.
     *
     * @param adUnitId Ad unit id
     * */
    public static boolean isBannerReady(String adUnitId){
        BannerAdView bannerAd = findBanner(adUnitId);
        // The null check short-circuits, so isReady is called only on an instance that exists.
        return (bannerAd != null && bannerAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getBannerReadyLineItem(String adUnitId){
        // Gives null when no banner exists for the id. Otherwise it returns whatever the banner's
        // getReadyLineItem returns.
        BannerAdView bannerAd = findBanner(adUnitId);
        if(bannerAd != null) return bannerAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a banner ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the banner ad view
     */
    public static void showBanner(String adUnitId, ViewGroup container){
        // This passes a null listener, which here keeps the listener already set.
        showBanner(adUnitId, container, null);
    }

    /**
     * Show a banner ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the banner ad view
     */
    public static void showBanner(String adUnitId, ViewGroup container, AdListener listener){
        // Show never creates an instance. Without an earlier getBanner or loadBanner for this id,
        // nothing is added to the container.
        BannerAdView bannerAd = findBanner(adUnitId);
        if(bannerAd != null) {
            // Unlike the load path, a null listener here leaves the current listener in place.
            if(listener != null) bannerAd.setAdListener(listener);
            // A View can have only one parent, and addView throws IllegalStateException if the
            // child already has one. Detaching first lets the same cached banner be moved to
            // another container or re-added to the same one.
            ViewUtil.removeFromParent(bannerAd);
            // container is not checked for null; only the ad lookup is guarded.
            container.addView(bannerAd);
        }
    }

    /**
     * Set a AdListener to the Banner ad instance.
     * It replaces the ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     */
    public static void setBannerListener(String adUnitId,AdListener listener){
        BannerAdView bannerAd = findBanner(adUnitId);
        if(bannerAd != null){
            // Replaces the listener only on a banner that already exists, and null is accepted.
            bannerAd.setAdListener(listener);
        }
    }

    /**
     * Load a NATIVE ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layout The native ad layout
     */
    public static void loadNativeAd(Context context, String adUnitId, NativeAdLayout layout){
        // Both layout and listener are null here. The layout set earlier is kept, but the listener
        // is cleared.
        loadNativeAd(context, adUnitId, layout, null);
    }

    /**
     * Load a NATIVE ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The native ad load listener
     * @param layout The native ad layout
     */
    public static void loadNativeAd(Context context, String adUnitId, NativeAdLayout layout, AdListener listener){
        NativeAd nativeAd = getNativeAd(context, adUnitId);
        if(nativeAd != null) {
            // A null layout keeps whatever layout an earlier call set on this cached instance.
            if(layout != null) nativeAd.setNativeAdLayout(layout);
            // The listener is set before loadAd, and a null listener clears the previous one.
            nativeAd.setAdListener(listener);
            nativeAd.loadAd();
        }
    }


    /**
     * Load a NATIVE ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layoutPolicy The native ad layout policy
     */
    public static void loadNativeAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy){
        // Passing a null policy keeps any earlier layout, and the null listener clears any earlier
        // listener.
        loadNativeAd(context, adUnitId, layoutPolicy, null);
    }

    /**
     * Load a NATIVE ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The native ad load listener
     * @param layoutPolicy The native ad layout policy
     */
    public static void loadNativeAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy, AdListener listener){
        NativeAd nativeAd = getNativeAd(context, adUnitId);
        if(nativeAd != null) {
            // Same rule as the layout overload: a null policy keeps the earlier layout setting.
            if(layoutPolicy != null) nativeAd.setNativeAdLayout(layoutPolicy);
            nativeAd.setAdListener(listener);
            nativeAd.loadAd();
        }
    }

    /**
     * Check if the specified native ad is ready.
     *
     * @param adUnitId Ad unit id
     * */
    public static boolean isNativeAdReady(String adUnitId){
        NativeAd nativeAd = findNativeAd(adUnitId);
        return (nativeAd != null && nativeAd.isReady());
    }


    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getNativeReadyLineItem(String adUnitId){
        NativeAd nativeAd = findNativeAd(adUnitId);
        if(nativeAd != null) return nativeAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a native ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the native ad view
     */
    public static void showNativeAd(String adUnitId, ViewGroup container){
        // This passes a null listener; the listener already set is kept.
        showNativeAd(adUnitId, container, null);
    }

    /**
     * Show a native ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the native ad view
     */
    public static void showNativeAd(String adUnitId, ViewGroup container, AdListener listener){
        NativeAd nativeAd = findNativeAd(adUnitId);
        if(nativeAd != null) {
            // While the native ad has no view, nothing is added and the listener is left
            // unchanged.
            View adView = nativeAd.getAdView();
            if (adView != null) {
                if(listener != null) nativeAd.setAdListener(listener);
                ViewUtil.removeFromParent(adView);
                container.addView(adView);
            }
        }
    }

    /**
     * Set a AdListener to the native ad instance.
     * It replaces the ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setNativeAdListener(String adUnitId, AdListener adListener){
        NativeAd nativeAd = findNativeAd(adUnitId);
        if(nativeAd != null) nativeAd.setAdListener(adListener);
    }

    /**
     * Load a interstitial ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     */
    public static void loadInterstitial(Context context, String adUnitId){
        // The listener is null, so any listener set earlier for this id is cleared by the load.
        loadInterstitial(context, adUnitId, null);
    }

    /**
     * Load a interstitial ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param countdownLimitation Countdown limitation
     */
    public static void loadInterstitialCL(Context context, String adUnitId, int countdownLimitation){
        // A null listener is forwarded; the load clears any earlier listener.
        loadInterstitialCL(context, adUnitId, countdownLimitation, null);
    }

    /**
     * Load a interstitial ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The interstitial ad load listener
     */
    public static void loadInterstitial(Context context, String adUnitId, AdListener listener){
        InterstitialAd interstitialAd = getInterstitial(context, adUnitId);
        if(interstitialAd != null){
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();
        }
    }

    /**
     * Load a interstitial ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The interstitial ad listener
     * @param countdownLimitation Countdown limitation
     */
    @Deprecated
    public static void loadInterstitialCL(Context context, String adUnitId, AdListener listener, int countdownLimitation){
        // This deprecated overload only swaps the order of the listener and countdown limitation
        // arguments and forwards them.
        loadInterstitialCL(context,adUnitId,countdownLimitation,listener);
    }

    /**
     * Load a interstitial ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The interstitial ad listener
     * @param countdownLimitation Countdown limitation
     */
    public static void loadInterstitialCL(Context context, String adUnitId, int countdownLimitation , AdListener listener){
        InterstitialAd interstitialAd = getInterstitial(context, adUnitId);
        if(interstitialAd != null){
            interstitialAd.setAdListener(listener);
            // setCL runs before loadAd, so the value is in place when the load starts. The plain
            // loadInterstitial path never calls setCL on the cached instance.
            interstitialAd.setCL(countdownLimitation);
            interstitialAd.loadAd();
        }
    }

    /**
     * Check if the specified interstitial ad is ready.
     *
     * @param adUnitId Ad unit id
     * */
    public static boolean isInterstitialReady(String adUnitId){
        // This uses find, not get, so a readiness check never creates or caches an instance. An
        // unknown id, or an id holding another ad type, gives false.
        InterstitialAd interstitialAd = findInterstitial(adUnitId);
        return (interstitialAd != null && interstitialAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getInterstitialReadyLineItem(String adUnitId){
        InterstitialAd interstitialAd = findInterstitial(adUnitId);
        if(interstitialAd != null) return interstitialAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a interstitial ad if it is ready.
     *
     * @param adUnitId Ad unit id
     */
    public static void showInterstitial(String adUnitId){
        // A null listener keeps whatever listener is already set on the interstitial.
        showInterstitial(adUnitId, null);
    }

    /**
     * Show a interstitial ad if it is ready.
     *
     * @param adUnitId Ad unit id
     */
    public static void showInterstitial(String adUnitId, AdListener listener){
        InterstitialAd interstitialAd = findInterstitial(adUnitId);
        // When the ad is missing or not ready, nothing is shown and the listener is not replaced.
        // A caller that needs callbacks from this show should check isInterstitialReady first.
        if(interstitialAd != null && interstitialAd.isReady()) {
            if(listener != null) interstitialAd.setAdListener(listener);
            interstitialAd.show();
        }
    }

    /**
     * Set a AdListener to the interstitial ad instance.
     * It replaces the interstitial ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setInterstitialListener(String adUnitId, AdListener listener){
        InterstitialAd interstitialAd = findInterstitial(adUnitId);
        if(interstitialAd != null) interstitialAd.setAdListener(listener);
    }

    /**
     * Load a rewarded video ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     */
    public static void loadRewardedVideo(Context context, String adUnitId){
        loadRewardedVideo(context, adUnitId, null);
    }

    /**
     * Load a rewarded video ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param countdownLimitation Countdown limitation
     */
    public static void loadRewardedVideoCL(Context context, String adUnitId, int countdownLimitation){
        loadRewardedVideoCL(context, adUnitId, countdownLimitation, null);
    }

    /**
     * Load a rewarded video ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The rewarded video ad load listener
     */
    public static void loadRewardedVideo(Context context, String adUnitId, RewardedVideoAdListener listener){
        RewardedVideoAd rewardedVideoAd = getRewardedVideo(context, adUnitId);
        if(rewardedVideoAd != null){
            // A null listener clears the one set earlier for this id, because it is set even when
            // null.
            rewardedVideoAd.setAdListener(listener);
            rewardedVideoAd.loadAd();
        }
    }


    /**
     * Load a rewarded video ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The rewarded video ad load listener
     * @param countdownLimitation Countdown limitation
     */
    @Deprecated
    public static void loadRewardedVideoCL(Context context, String adUnitId, RewardedVideoAdListener listener, int countdownLimitation){
        // This deprecated overload only reorders the arguments and forwards them.
        loadRewardedVideoCL(context,adUnitId,countdownLimitation,listener);
    }

    /**
     * Load a rewarded video ad.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param countdownLimitation Countdown limitation
     * @param listener The rewarded video ad load listener
     */
    public static void loadRewardedVideoCL(Context context, String adUnitId, int countdownLimitation, RewardedVideoAdListener listener){
        RewardedVideoAd rewardedVideoAd = getRewardedVideo(context, adUnitId);
        if(rewardedVideoAd != null){
            rewardedVideoAd.setAdListener(listener);
            // Same order as the interstitial CL path: the countdown limitation is applied before
            // loadAd. loadRewardedVideo without CL never calls setCL.
            rewardedVideoAd.setCL(countdownLimitation);
            rewardedVideoAd.loadAd();
        }
    }

    /**
     * Check if the specified rewarded video ad is ready.
     *
     * @param adUnitId Ad unit id
     * */
    public static boolean isRewardedVideoReady(String adUnitId){
        RewardedVideoAd rewardedVideoAd = findRewardedVideo(adUnitId);
        return (rewardedVideoAd != null && rewardedVideoAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getRewardedVideoReadyLineItem(String adUnitId){
        RewardedVideoAd rewardedVideoAd = findRewardedVideo(adUnitId);
        if(rewardedVideoAd != null) return rewardedVideoAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a rewarded video ad if it is ready.
     *
     * @param adUnitId Ad unit id
     */
    public static void showRewardedVideo(String adUnitId){
        // A null listener keeps whatever listener is already set on the rewarded video.
        showRewardedVideo(adUnitId, null);
    }

    /**
     * Show a rewarded video ad if it is ready.
     *
     * @param adUnitId Ad unit id
     */
    public static void showRewardedVideo(String adUnitId, RewardedVideoAdListener listener){
        RewardedVideoAd rewardedVideoAd = findRewardedVideo(adUnitId);
        // Missing or not ready means no show and no listener change.
        if(rewardedVideoAd != null && rewardedVideoAd.isReady()) {
            if(listener != null) rewardedVideoAd.setAdListener(listener);
            rewardedVideoAd.show();
        }
    }


    /**
     * Show a rewarded video ad by using Activity context.
     *
     * @param adUnitId Ad unit id
     */
    public static void showRewardedVideo(Activity context, String adUnitId){
        // A null listener keeps the listener already set; the Activity is still passed on to
        // show().
        showRewardedVideo(context, adUnitId, null);
    }

    /**
     * Show a rewarded video ad by using Activity context.
     *
     * @param adUnitId Ad unit id
     */
    public static void showRewardedVideo(Activity context, String adUnitId, RewardedVideoAdListener listener){
        RewardedVideoAd rewardedVideoAd = findRewardedVideo(adUnitId);
        // Same readiness and listener rules as the overload without an Activity. The difference is
        // that the Activity is passed to show().
        if(rewardedVideoAd != null && rewardedVideoAd.isReady()) {
            if(listener != null) rewardedVideoAd.setAdListener(listener);
            rewardedVideoAd.show(context);
        }
    }

    /**
     * Set a RewardedVideoAdListener to the rewarded video ad instance.
     * It replaces the rewarded video listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setRewardedVideoListener(String adUnitId, RewardedVideoAdListener listener){
        RewardedVideoAd rewardedVideoAd = findRewardedVideo(adUnitId);
        if(rewardedVideoAd != null) rewardedVideoAd.setAdListener(listener);
    }

    /**
     * Load a splash ad.
     *
     * @param container Container to put the splash ad view
     */
    public static void loadSplashAd(Context context, String adUnitId, ViewGroup container){
        // Without a listener argument, any listener set earlier for this splash ad is cleared.
        loadSplashAd(context, adUnitId, container, null);
    }

    /**
     * Load a splash ad.
     *
     * @param container Container to put the splash ad view
     * @param listener The splash ad load listener
     */
    public static void loadSplashAd(Context context, String adUnitId, ViewGroup container, AdListener listener){
        SplashAd splashAd = getSplashAd(context, adUnitId);
        if(splashAd != null){
            splashAd.setAdListener(listener);
            // The container is handed to the splash ad before loadAd, and this class adds nothing
            // to it itself. A null listener passed here replaces the previous one.
            splashAd.setContainer(container);
            splashAd.loadAd();
        }
    }

    /**
     * Check if the specified splash ad is ready.
     * */
    public static boolean isSplashAdReady(String adUnitId){
        SplashAd splashAd = findSplashAd(adUnitId);
        return (splashAd != null && splashAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getSplashAdReadyLineItem(String adUnitId){
        SplashAd splashAd = findSplashAd(adUnitId);
        if(splashAd != null) return splashAd.getReadyLineItem();
        return null;
    }

    /**
     * Set a AdListener to the splash ad instance.
     * It replaces the splash ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setSplashAdListener(String adUnitId, AdListener listener){
        SplashAd splashAd = findSplashAd(adUnitId);
        if(splashAd != null) splashAd.setAdListener(listener);
    }

    /**
     * Load a mixed ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layout The mix ad layout
     */
    public static void loadMixViewAd(Context context, String adUnitId, NativeAdLayout layout){
        // The null listener clears any earlier one, while the layout argument follows the
        // keep-on-null rule.
        loadMixViewAd(context, adUnitId, layout, null);
    }

    /**
     * Load a mixed ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The mix ad load listener
     * @param layout The mix ad layout
     */
    public static void loadMixViewAd(Context context, String adUnitId, NativeAdLayout layout, AdListener listener){
        MixViewAd mixViewAd = getMixViewAd(context, adUnitId);
        if(mixViewAd != null){
            // Mix view ads set the listener before the layout. A null listener clears the old one,
            // while a null layout keeps the old one.
            mixViewAd.setAdListener(listener);
            if(layout != null) mixViewAd.setNativeAdLayout(layout);
            mixViewAd.loadAd();
        }
    }

    /**
     * Load a mixed ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layoutPolicy The mix ad layout policy
     */
    public static void loadMixViewAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy){
        loadMixViewAd(context, adUnitId, layoutPolicy, null);
    }

    /**
     * Load a mixed ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The mix ad load listener
     * @param layoutPolicy The mix ad layout policy
     */
    public static void loadMixViewAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy, AdListener listener){
        MixViewAd mixViewAd = getMixViewAd(context, adUnitId);
        if(mixViewAd != null){
            // Same rules as the layout overload: the listener is set even when null, and a null
            // policy leaves the earlier layout in place.
            mixViewAd.setAdListener(listener);
            if(layoutPolicy != null) mixViewAd.setNativeAdLayout(layoutPolicy);
            mixViewAd.loadAd();
        }
    }

    /**
     * Check if the specified mix ad is ready.
     *
     * @param adUnitId Ad unit id
     * */
    public static boolean isMixViewAdReady(String adUnitId){
        MixViewAd mixViewAd = findMixViewAd(adUnitId);
        return (mixViewAd != null && mixViewAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getMixViewAdReadyLineItem(String adUnitId){
        MixViewAd mixViewAd = findMixViewAd(adUnitId);
        if(mixViewAd != null) return mixViewAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a mix ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the mix ad view
     */
    public static void showMixViewAd(String adUnitId, ViewGroup container){
        // A null listener leaves the current listener in place.
        showMixViewAd(adUnitId, container, null);
    }

    /**
     * Show a mix ad.
     *
     * @param adUnitId Ad unit id
     * @param container Container to put the mix ad view
     */
    public static void showMixViewAd(String adUnitId, ViewGroup container, AdListener listener){
        MixViewAd mixViewAd = findMixViewAd(adUnitId);
        if(mixViewAd != null){
            View adView = mixViewAd.getAdView();
            if(adView != null) {
                // The listener is changed only when there is a view to add.
                if(listener != null) mixViewAd.setAdListener(listener);
                // The view is detached from any earlier parent first, because addView throws if
                // the child already has one.
                ViewUtil.removeFromParent(adView);
                container.addView(adView);
            }
        }
    }

    /**
     * Set a AdListener to the mix ad instance.
     * It replaces the mix ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setMixViewAdListener(String adUnitId, AdListener listener){
        // The mix view ad is looked up without being created. An unknown id is ignored, and a null
        // listener clears the existing one.
        MixViewAd mixViewAd = findMixViewAd(adUnitId);
        if(mixViewAd != null) mixViewAd.setAdListener(listener);
    }


    /**
     * Load a mix full screen ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layout The native ad layout
     */
    public static void loadMixFullScreenAd(Context context, String adUnitId, NativeAdLayout layout){
        loadMixFullScreenAd(context, adUnitId, layout, null);
    }

    /**
     * Load a mix full ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The native ad load listener
     * @param layout The native ad layout
     */
    public static void loadMixFullScreenAd(Context context, String adUnitId, NativeAdLayout layout, AdListener listener){
        MixFullScreenAd mixFullScreenAd = getMixFullScreenAd(context, adUnitId);
        if(mixFullScreenAd != null){
            // A null listener clears the previous one. A null layout keeps the previous layout.
            mixFullScreenAd.setAdListener(listener);
            if(layout != null) mixFullScreenAd.setNativeAdLayout(layout);
            mixFullScreenAd.loadAd();
        }
    }


    /**
     * Load a mix full screen ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param layoutPolicy The native ad layout policy
     */
    public static void loadMixFullScreenAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy){
        loadMixFullScreenAd(context, adUnitId, layoutPolicy, null);
    }

    /**
     * Load a mix full screen ad. It supports renderers if you set a layout object into it.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The native ad load listener
     * @param layoutPolicy The native ad layout policy
     */
    public static void loadMixFullScreenAd(Context context, String adUnitId, INativeAdLayoutPolicy layoutPolicy, AdListener listener){
        MixFullScreenAd mixFullScreenAd = getMixFullScreenAd(context, adUnitId);
        if(mixFullScreenAd != null){
            // Same rules as the layout overload above.
            mixFullScreenAd.setAdListener(listener);
            if(layoutPolicy != null) mixFullScreenAd.setNativeAdLayout(layoutPolicy);
            mixFullScreenAd.loadAd();
        }
    }

    /**
     * Check if the specified mix full screen ad is ready.
     * */
    public static boolean isMixFullScreenAdReady(String adUnitId){
        MixFullScreenAd mixFullScreenAd = findMixFullScreenAd(adUnitId);
        return (mixFullScreenAd != null && mixFullScreenAd.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getMixFullScreenAdReadyLineItem(String adUnitId){
        MixFullScreenAd mixFullScreenAd = findMixFullScreenAd(adUnitId);
        if(mixFullScreenAd != null) return mixFullScreenAd.getReadyLineItem();
        return null;
    }

    /**
     * Show a mix full screen ad.
     *
     * @param adUnitId Ad unit id
     */
    public static void showMixFullScreenAd(String adUnitId){
        // The default does not pass true for enableBack.
        showMixFullScreenAd(adUnitId,false);
    }

    /**
     * Show a mix full screen ad.
     *
     * @param adUnitId Ad unit id
     */
    public static void showMixFullScreenAd(String adUnitId,boolean enableBack){
        showMixFullScreenAd(adUnitId,enableBack,null);
    }

    /**
     * Overload with a listener but no flag. It behaves as showMixFullScreenAd(adUnitId, false,
     * listener).
     */
    public static void showMixFullScreenAd(String adUnitId, AdListener listener){
        showMixFullScreenAd(adUnitId,false,listener);
    }

    /**
     * Show a mix full screen ad.
     *
     * @param adUnitId Ad unit id
     */
    public static void showMixFullScreenAd(String adUnitId,boolean enableBack, AdListener listener){
        MixFullScreenAd mixFullScreenAd = findMixFullScreenAd(adUnitId);
        // When the ad is missing or not ready, this call shows nothing and leaves the listener as
        // it was.
        if(mixFullScreenAd != null && mixFullScreenAd.isReady()) {
            if(listener != null) mixFullScreenAd.setAdListener(listener);
            // enableBack is passed through unchanged. The shorter overloads pass false.
            mixFullScreenAd.show(enableBack);
        }
    }

    /**
     * Set a AdListener to the mix full screen ad instance.
     * It replaces the ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setMixFullScreenAdListener(String adUnitId, AdListener listener){
        MixFullScreenAd mixFullScreenAd = findMixFullScreenAd(adUnitId);
        if(mixFullScreenAd != null) mixFullScreenAd.setAdListener(listener);
    }

    /**
     * Load a feed list.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     */
    public static void loadFeedList(Context context, String adUnitId){
        // When no count is given, one feed is requested.
        loadFeedList(context, adUnitId, 1);
    }

    /**
     * Load a feed list.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     */
    public static void loadFeedList(Context context, String adUnitId, int count){
        // The null listener forwarded here clears any listener set earlier on the feed list.
        loadFeedList(context, adUnitId, count, null);
    }

    /**
     * Load a feed list.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The feed list load listener
     */
    public static void loadFeedList(Context context, String adUnitId, AdListener listener){
        // When the count is omitted, this overload also uses 1.
        loadFeedList(context, adUnitId, 1, listener);
    }

    /**
     * Load a feed list.
     *
     * @param context Context
     * @param adUnitId Ad unit id
     * @param listener The feed list load listener
     */
    public static void loadFeedList(Context context, String adUnitId, int count, AdListener listener){
        FeedList feedList = getFeedList(context, adUnitId);
        if(feedList != null){
            // count is passed on without checks, and it is set again on every load. A later call
            // that uses the default overload therefore sets it back to 1 on the cached feed list.
            feedList.setCount(count);
            feedList.setAdListener(listener);
            feedList.loadAd();
        }
    }


    /**
     * Check if the specified feed list is ready.
     * */
    public static boolean isFeedListReady(String adUnitId){
        FeedList feedList = findFeedList(adUnitId);
        return (feedList != null && feedList.isReady());
    }

    /**
     * Return the INTERNAL line item instance if an ad is prepared, the line item object reflected to the prepared ad resource.
     * Returns NULL if no ad is prepared.<br><br>
     *
     * <B>***DO NOT MAKE OPERATION CHANGES TO THE RETURN LINE ITEM OBJECT***</B><br>
     * <B>***MAKE SURE YOU KNOW WHAT YOU'RE DOING!***</B>
     *
     * @param adUnitId Ad unit id
     * */
    public static ILineItem getFeedListReadyLineItem(String adUnitId){
        FeedList feedList = findFeedList(adUnitId);
        if(feedList != null) return feedList.getReadyLineItem();
        return null;
    }

    /**
     * Set a AdListener to the feed list instance.
     * It replaces the ad listener if developer had set it before.
     *
     * @param adUnitId Ad unit id
     * */
    public static void setFeedListListener(String adUnitId, AdListener listener){
        FeedList feedList = findFeedList(adUnitId);
        // The feed list is looked up without being created, so the listener cannot be set before
        // the first getFeedList or loadFeedList for this id.
        if(feedList != null) feedList.setAdListener(listener);
    }

    /**
     * Get the loaded feeds of the feed list, or an empty ArrayList if it is missing or not ready.
     * */
    public static List<Feed> getFeedListAds(String adUnitId){
        FeedList feedList = findFeedList(adUnitId);
        // When the feed list is missing or not ready, the result is an empty list. An empty result
        // therefore does not tell a missing feed list apart from one that has not finished
        // loading.
        if(feedList != null && feedList.isReady()){
            // This returns whatever FeedList.getFeedList gives; no copy is made here.
            return feedList.getFeedList();
        }
        // Each call builds a new empty list, so changing it affects nothing that is cached.
        return new ArrayList<Feed>();
    }

}
