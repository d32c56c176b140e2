/*
 * Shared load pipeline and callback relay for ad controllers. load checks SDK init, then doLoad
 * either rejoins a running loader, loads from an AdUnit set directly, or fetches the AdUnit
 * remotely. A valid unit goes to startLoader, which builds one mediator and passes createAd as the
 * adapter factory so subclasses filter and configure adapters. The mediator reports back through
 * the RewardedVideoListener methods. These run the subclass onLoaded hook and forward events to
 * adListener on the main thread, catching and printing anything the listener throws.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseNativeAd;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.factory.AdapterFactory;
import com.we.sdk.core.internal.listener.RewardedVideoListener;
import com.we.sdk.core.internal.loader.AbstractMediator;
import com.we.sdk.core.internal.loader.AdapterCreator;
import com.we.sdk.core.internal.loader.DefaultMediator;
import com.we.sdk.core.internal.loader.ParallelAdLoader;
import com.we.sdk.core.internal.loader.SerialMediator;
import com.we.sdk.core.internal.utils.NetworkUtil;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.util.List;

public abstract class BaseAdController<T extends AdAdapter> implements RewardedVideoListener {

    /**
     * Created lazily by startLoader and kept for later loads; while null, isReady is false and the
     * ad getters return null.
     */
    AbstractMediator<T> adLoader;

    AdUnit adUnit;
    protected String adUnitId;
    public AdListener adListener;
    /**
     * Selects SerialMediator, but only when retryTimes is not positive.
     */
    public boolean preloadMode;
    /**
     * A positive value selects ParallelAdLoader with this count and makes network or config
     * failures call scheduleRetry.
     */
    public int retryTimes;

    protected final String logTag = getClass().getSimpleName();

    protected Context context;
    /**
     * Set only by setAdUnit; lets doLoad skip the remote config fetch.
     */
    private boolean adUnitReady;
    /**
     * Bound to the main looper so listener callbacks and retries run on the UI thread whatever
     * thread reports them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a remote config request is in flight, so repeated load calls return instead of
     * sending a second request.
     */
    boolean fetching;

    /**
     * Copied onto the AdUnit every time a loader is started.
     */
    public boolean reuseAdapter = false;

    BaseAdController() {
    }

    BaseAdController(final Context context) {
        this.context = context;
    }

    public final void setAdUnitId(final String adId) {
        this.adUnitId = adId;
    }

    /**
     * adUnit must be non-null; its adId replaces any id set through setAdUnitId.
     */
    public final void setAdUnit(final AdUnit adUnit) {
        this.adUnitId = adUnit.adId;
        this.adUnit = adUnit;
        this.adUnitReady = true;
    }

    /**
     * Without SDK init, the failure goes to adListener and no loader or fetch starts.
     */
    public final void load() {
        if (WeSdk.getDefault().isInited()) {
            doLoad();
        } else {
            notifyAdFailed(AdError.INVALID_REQUEST(), "Sdk is not initialized.");
        }
    }

    /**
     * The order matters: an active load first gets this controller reattached as its listener;
     * only then are the preset unit, an in-flight fetch and connectivity checked.
     */
    private void doLoad() {
        if (adLoader != null && adLoader.isLoading()) {
            LogUtil.d(logTag, "Is Loading");
            adLoader.setListener(this);
            return;
        }

        if (adUnitReady) {
            loadWithAdUnit();
            return;
        }

        if (fetching) {
            LogUtil.d(logTag, "Is Fetching AdConfig");
            return;
        }

        // Without a connection no request is made; the failure is reported and, with retryTimes >
        // 0, another attempt is queued.
        if (!NetworkUtil.isNetworkConnected(context.getApplicationContext())) {
            notifyAdFailed(AdError.NETWORK_ERROR(), "Network is Not Connected");
            if (retryTimes > 0) {
                scheduleRetry();
            }
            return;
        }

        fetching = true;
        RemoteConfig.findTrackById(adUnitId, new RemoteConfig.ResultCallback() {

            @Override
            public void onResult(final Object result) {
                final AdUnit adUnit = (AdUnit) result;
                LogUtil.d(logTag, "AdUnit Getted");
                // The first result is stored. A different unit (by equals) replaces the stored one
                // and is pushed into an existing loader, so the loader never keeps stale line
                // items.
                if (BaseAdController.this.adUnit == null) {
                    BaseAdController.this.adUnit = adUnit;
                } else if (!BaseAdController.this.adUnit.equals(adUnit)) {
                    LogUtil.d(logTag, "AdUnit Changed");
                    BaseAdController.this.adUnit = adUnit;
                    if (adLoader != null) {
                        adLoader.updateAdUnit(adUnit);
                    }
                } else {
                    LogUtil.d(logTag, "AdUnit Not Changed");
                }

                loadWithAdUnit();
                fetching = false;
            }

            @Override
            public void onFailure(final int statusCode) {
                LogUtil.d(logTag, "onFailure, statusCode is " + statusCode);
                fetching = false;
                notifyAdFailed(AdError.INTERNAL_ERROR(), "Failed to get AdUnit.");
                if (retryTimes > 0) {
                    scheduleRetry();
                }
            }
        });
    }

    /**
     * Reruns doLoad after 5 * 1000 = 5000 ms on the main thread; each new failure with retryTimes
     * > 0 queues another attempt.
     */
    void scheduleRetry() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doLoad();
            }
        }, 5 * 1000);
    }

    private void loadWithAdUnit() {
        // A null unit or one without available line items fails as an invalid request; the log
        // then uses the plain adUnitId, since adUnit may be null.
        if (adUnit != null && adUnit.hasAvailableLineItems()) {
            LogUtil.d(logTag, "reuseadapter: " + reuseAdapter);
            adUnit.reuseAdapter =reuseAdapter;//true or false， 复用已加载的adapter
            LogUtil.d(logTag, "AdUnit is valid, name is " + adUnit.adId);
            startLoader();
        } else {
            LogUtil.d(logTag, "AdUnit is not valid, name is " + adUnitId);
            notifyAdFailed(AdError.INVALID_REQUEST(), "AdUnit is invalid.");
        }
    }

    /**
     * The loader type is chosen only on first creation, so later changes to retryTimes or
     * preloadMode do not affect an existing loader. With retryTimes = 2 and preloadMode = true,
     * ParallelAdLoader is chosen.
     */
    private void startLoader() {
        if (adLoader == null) {
            if (retryTimes > 0) {
                adLoader = new ParallelAdLoader<>(adUnit, retryTimes, new AdapterCreator() {
                    @Override
                    public AdAdapter createAdapter(LineItem lineItem) {
                        return createAd(lineItem);
                    }
                });
            } else if (preloadMode) {
                adLoader = new SerialMediator<>(adUnit, new AdapterCreator() {
                    @Override
                    public AdAdapter createAdapter(LineItem lineItem) {
                        return createAd(lineItem);
                    }
                });
            } else {
                adLoader = new DefaultMediator<>(adUnit, new AdapterCreator() {
                    @Override
                    public AdAdapter createAdapter(LineItem lineItem) {
                        return createAd(lineItem);
                    }
                });
            }
        }
        // Listener is reattached and loading restarted on every call, including on a reused
        // loader.
        adLoader.setListener(this);
        adLoader.loadAd();
    }

    protected AdAdapter createAd(LineItem lineItem) {
        return AdapterFactory.createAdapter(context, lineItem);
    }

    /**
     * A non-null layout takes priority over the policy; if both are null, or nativeAd is null,
     * nothing is applied.
     */
    static void applyNativeLayout(final BaseNativeAd nativeAd, final NativeAdLayout layout, final INativeAdLayoutPolicy policy) {
        if (layout == null && policy == null) {
            return;
        }

        if (nativeAd != null) {
            if (layout != null) {
                nativeAd.setNativeAdViewLayout(layout);
            } else {
                nativeAd.setNativeAdLayoutPolicy(policy);
            }
        }
    }

    /**
     * Posted to the main thread and dropped when no listener is set; the unit name is empty when
     * no AdUnit has been fetched.
     */
    final void notifyAdFailed(final AdError error, final String message) {
        if (adListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.v(logTag, "onAdFailed --> " + message);
                    adListener.onAdFailedToLoad(error
                            .innerMessage(message)
                            .innerAdUnitId(adUnitId)
                            .innerAdUnitName(adUnit != null ? adUnit.name : ""));
                }
            });
        }
    }

    public boolean isReady() {
        return adLoader != null && adLoader.isReady();
    }

    protected T getCurrentAd() {
        if (adLoader != null) {
            return adLoader.getReadyAd();
        }
        return null;
    }

    public final ILineItem getReadyLineItem() {
        T currentAd = getCurrentAd();
        if (currentAd != null) {
            return currentAd.getReadyLineItem();
        }

        return null;
    }

    public final List<T> getAdList() {
        if (adLoader != null) {
            return adLoader.getReadyAds();
        }
        return null;
    }

    /**
     * Casts the ready line item to LineItem before reporting the show to the tracker.
     */
    protected static void trackAdShow(final AdAdapter adAdapter) {
        if (adAdapter != null) {
            LineItem lineItem = (LineItem) adAdapter.getReadyLineItem();
            WeSdkTracker.getInstance().trackAdCallShow(lineItem);
        }
    }

    public final void destroy() {
        LogUtil.d(logTag, "destroy");
        if (null != adLoader) {
            adLoader.destroy();
        }
    }

    @Override
    public final void onLoaded(final String lineItemId) {
        LogUtil.d(logTag, "onAdLoaded, adUnitId is" + adUnitId + ", lineItemId is " + lineItemId);
        // On the main thread the hook and the listener run at once; from any other thread both are
        // posted. The hook runs first, so a banner view is already attached when the app hears
        // about the load, and a hook exception still lets onAdLoaded run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                onLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != adListener) {
                try {
                    adListener.onAdLoaded();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != adListener) {
                        try {
                            adListener.onAdLoaded();
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, always called on the main thread before adListener.onAdLoaded.
     */
    protected void onLoaded() {
    }

    @Override
    public final void onClicked(final String lineItemId) {
        LogUtil.d(logTag, "onAdClicked, adUnitId is" + adUnitId + ", lineItemId is " + lineItemId);
        if (null != adListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdClicked();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void onShown(final String lineItemId) {
        LogUtil.d(logTag, "onAdShown, adUnitId is" + adUnitId + ", lineItemId is " + lineItemId);
        if (null != adListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdShown();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Not final, unlike the other callbacks, so a subclass can drop close events.
     */
    @Override
    public void onClosed(final String lineItemId) {
        LogUtil.d(logTag, "onAdClosed, adUnitId is" + adUnitId + ", lineItemId is " + lineItemId);
        if (null != adListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdClosed();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Forwards the mediator's error unchanged, without the unit id or name that notifyAdFailed
     * adds.
     */
    @Override
    public final void onFailed(final String lineItemId, final AdError adError) {
        LogUtil.d(logTag, "onAdFailedToLoad, adUnitId is " + adUnitId + ", adError is :" + adError);
        if (null != adListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdFailedToLoad(adError);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Rewarded callbacks are forwarded only when adListener also implements
     * RewardedVideoAdListener; otherwise they are ignored.
     */
    @Override
    public final void onVideoStarted(final String lineItemId) {
        if (isRewardedListener()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((RewardedVideoAdListener) adListener).onVideoStarted();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void onVideoCompleted(final String lineItemId) {
        if (isRewardedListener()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((RewardedVideoAdListener) adListener).onVideoCompleted();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void onRewarded(final String lineItemId, final RewardedVideoAd.RewardItem rewardItem) {
        if (isRewardedListener()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((RewardedVideoAdListener) adListener).onRewarded(rewardItem);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A closed video is reported to the app as onRewardFailed.
     */
    @Override
    public final void onVideoClosed(final String lineItemId) {
        if (isRewardedListener()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((RewardedVideoAdListener) adListener).onRewardFailed();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isRewardedListener() {
        return adListener != null && adListener instanceof RewardedVideoAdListener;
    }
}
