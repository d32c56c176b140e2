/*
 * Base adapter for native ads that turns a network SDK's load, show, click and close callbacks
 * into changes on an AdapterStatus and into reports to an AdLoadListener, each report keyed by the
 * line item id. Subclasses implement loadAd, getAdView and destroy, and forward their events
 * through the AdListener returned by getListener. innerLoadAd runs loadAd on the main thread
 * behind a timeout message, which notifyAdLoaded and notifyAdLoadFailed cancel. innerGetAdView
 * picks a NativeAdLayout by feed type, then a fallback layout, then a policy, and caches the built
 * view. The registration methods attach a zero-sized view to follow window visibility, poll the
 * group's on-screen position for an impression and wire click listeners, while a static weak map
 * keeps one ad per view group.
 */
package com.we.sdk.core.internal.adapter;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.ad.interaction.ImpressionListener;
import com.we.sdk.core.api.listener.InteractionListener;
import com.we.sdk.core.api.listener.VisibilityChangeListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public abstract class BaseNativeAd extends AdAdapter {

    /**
     * Message code that makes the handler mark the ad used; setShown and setClicked send it with a
     * delay when the line item has a native cache.
     */
    private static final int MSG_SET_CONSUMED = 4097;
    
    
    
    /**
     * Shared by every instance: maps a registered click view group to the ad holding it, so a
     * later registration of the same group can unregister the earlier ad. Keys and values are both
     * weak, so this map keeps neither the view nor the ad alive.
     */
    private static WeakHashMap<View, WeakReference<BaseNativeAd>> mClickViewGroupMap = new WeakHashMap<View, WeakReference<BaseNativeAd>>();
    
    
    /**
     * Message code for the load timeout; the handler answers it by reporting a TIMEOUT error
     * through notifyAdLoadFailed.
     */
    private static final int MSG_SET_FAILED = 4098;
    
    
    /**
     * Percentage of the view group's height that checkImpression requires on screen; with 1, up to
     * 99% of the height may lie past the top or bottom edge.
     */
    private static final int MIN_VIEWABILITY_PERCENTAGE = 1;
    
    
    /**
     * Delay in milliseconds after which MSG_SET_FAILED fires if neither loaded nor failed has been
     * reported.
     */
    private static final int MAX_LOAD_TIME = 30000;
    
    /**
     * Taken from the runtime subclass, so each network adapter logs under its own class name.
     */
    public final String TAG = getClass().getSimpleName();
    
    private Context mContext;
    
    private LineItem mLineItem;
    
    /**
     * Built from the line item's request timeout, cache timeout and freeze time; load gating,
     * readiness, errors and the used mark all go through it.
     */
    private AdapterStatus mStatus;
    
    private ImpressionListener mImpressionListener;
    
    private InteractionListener mInteractionListener;
    
    private VisibilityChangeListener mVisibilityChangeListener;
    
    /**
     * Main-looper handler; loadAd, destroy, the delayed toast and every message code in this class
     * run through it.
     */
    private UiHandler mUIHandler;
    
    private AdListener mAdListener;
    
    private InteractionArea mInteractionArea;
    
    /**
     * True while the check view's window is GONE; a pending impression check does nothing while it
     * is set.
     */
    private boolean mIsWindowHidden;
    
    private WindowVisibilityView mCheckView;
    
    /**
     * Group whose screen position checkImpression measures and under which this ad is entered in
     * mClickViewGroupMap.
     */
    private View mClickViewGroup;
    
    /**
     * View cached by innerGetAdView; cleared on each successful load and when a caller passes
     * reset.
     */
    private View mAdView;
    
    /**
     * Clickable state each view had before registerClickListener set the shared listener, restored
     * by unRegisterClickListener.
     */
    private HashMap<View, Boolean> mClickViews;
    
    /**
     * Once true, window visibility changes no longer restart the impression poll; each
     * registerForImpression clears it.
     */
    private boolean mIsImpressed;
    
    private LifecycleListener mLifecycleListener;
    
    
    /**
     * Set at the end of the posted destroy work; a queued impression check does nothing once it is
     * true.
     */
    private boolean mIsDestroyed;
    
    /**
     * The ILineItem must be a LineItem because of the cast below; another implementation throws
     * ClassCastException.
     */
    protected BaseNativeAd(Context context, ILineItem lineItem) {
        mIsWindowHidden = false;
        mClickViews = new HashMap<View, Boolean>();
        mIsImpressed = false;
        mIsDestroyed = false;
        mContext = context;
        mLineItem = (LineItem) lineItem;
        mStatus = new AdapterStatus(mLineItem.requestTimeout, mLineItem.cacheTimeout, mLineItem.freezeTime);
        mUIHandler = new UiHandler(this);
        LogUtil.d(TAG, "lineItem is "+mLineItem);
        // Each callback goes through a notify method: shown, clicked and closed are reported once
        // per load, and loaded and failed cancel the timeout.
        mAdListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyAdLoaded();
            }
            
            @Override
            public void onAdShown() {
                notifyAdShown();
            }
            
            @Override
            public void onAdFailedToLoad(AdError adError) {
                notifyAdLoadFailed(adError);
            }
            
            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }
            
            @Override
            public void onAdClosed() {
                notifyAdClosed();
            }
        };
    }
    
    protected AdListener getListener() {
        return mAdListener;
    }
    
    @Override
    public void updateLineItem(ILineItem lineItem) {
        // Copies the new values into the existing LineItem rather than replacing the reference, so
        // the object already returned by getReadyLineItem sees them; an equal item is skipped, and
        // an unequal non-LineItem throws on the cast.
        if (!mLineItem.equals(lineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + lineItem.toString());
            mLineItem.copyFrom((LineItem) lineItem);
        }
    }
    
    @Override
    public ILineItem getReadyLineItem() {
        return mLineItem;
    }
    
    
    /**
     * Fallback used when no feed-specific layout matches; it takes precedence over
     * mNativeAdLayoutPolicy.
     */
    protected NativeAdLayout mNativeAdLayout;
    
    public void setNativeAdViewLayout(NativeAdLayout nativeAdViewLayout) {
        mNativeAdLayout = nativeAdViewLayout;
    }
    
    
    /**
     * Consulted only when neither a feed-specific layout nor mNativeAdLayout is set; it receives
     * the line item.
     */
    protected INativeAdLayoutPolicy mNativeAdLayoutPolicy;
    
    public void setNativeAdLayoutPolicy(INativeAdLayoutPolicy nativeAdLayoutPolicy) {
        this.mNativeAdLayoutPolicy = nativeAdLayoutPolicy;
    }
    
    
    /**
     * Feed-specific layouts; innerGetAdView picks one by the FeedType the subclass reports.
     */
    private NativeAdLayout mLargeImageAdLayout;
    public void setFeedLargeImageAdLayout(NativeAdLayout nativeAdLayout) {
        mLargeImageAdLayout = nativeAdLayout;
    }
    
    private NativeAdLayout mSmallImageAdLayout;
    
    public void setFeedSmallImageAdLayout(NativeAdLayout nativeAdLayout) {
        mSmallImageAdLayout = nativeAdLayout;
    }
    
    private NativeAdLayout mSmallVerticalImageAdLayout;
    
    public void setFeedSmallVerticalImageAdLayout(NativeAdLayout nativeAdLayout) {
        mSmallVerticalImageAdLayout = nativeAdLayout;
    }
    
    private NativeAdLayout mGroupImageAdLayout;
    
    public void setFeedGroupImageAdLayout(NativeAdLayout nativeAdLayout) {
        mGroupImageAdLayout = nativeAdLayout;
    }
    
    private NativeAdLayout mVideoAdLayout;
    
    public void setFeedVideoAdLayout(NativeAdLayout nativeAdLayout) {
        mVideoAdLayout = nativeAdLayout;
    }
    
    
    
    
    /**
     * Subclasses override this to name their creative type; UNKNOWN matches no case in
     * innerGetAdView and falls through to the fallback layout or policy.
     */
    protected FeedType getFeedType() {
        return FeedType.UNKNOWN;
    }
    
    
    /**
     * Defaults to ALL when no area was set or it was set to null.
     */
    protected InteractionArea getInteractionArea() {
        if (mInteractionArea != null) {
            return mInteractionArea;
        } else {
            return InteractionArea.ALL;
        }
    }
    
    public void setInteractionArea(InteractionArea interactionArea) {
        mInteractionArea = interactionArea;
    }
    
    private AdLoadListener mInnerAdListener;
    @Override
    public void setAdListener(AdLoadListener listener) {
        mInnerAdListener = listener;
    }
    
    /**
     * Returns false with no side effects when the status refuses a load. Otherwise the status
     * enters loading at once and true is returned, while lifecycle registration, the timeout and
     * loadAd run later on the main thread; a throw from loadAd is only printed, and the already
     * queued timeout then reports the failure.
     */
    @Override
    public boolean innerLoadAd() {
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            notifyAdLoading();
            
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetched once and reused on later loads; a null result means no lifecycle
                        // registration.
                        if (mLifecycleListener == null) {
                            mLifecycleListener = getLifecycleListener();
                        }
                        if (mLifecycleListener != null) {
                            LifecycleDispatcher.getInstance().register(mLifecycleListener);
                        }
                        // Queued before loadAd so a success or failure reported synchronously
                        // inside loadAd can still remove it.
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_FAILED, MAX_LOAD_TIME);
                        loadAd();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }
    
    private boolean canLoad() {
        return getStatus().canLoad();
    }
    
    /**
     * Both the status and the subclass must agree. If isReady throws, ready keeps its true default
     * and the status alone decides.
     */
    @Override
    public boolean innerIsReady() {
        boolean ready = true;
        try {
            ready = isReady();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return getStatus().isReady() && ready;
    }
    
    
    public int getNetworkId() {
        return mLineItem.getNetwork().getNetworkId();
    }
    
    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }
    
    public View innerGetAdView() {
        return innerGetAdView(mContext);
    }
    
    public View innerGetAdView(Context context) {
        return innerGetAdView(context, false);
    }
    
    
    public View innerGetAdView(Context context, boolean reset) {
        return innerGetAdView(context, reset, null);
    }
    
    
    private NativeAdLayout mCurrentNativeAdLayout;
    
    /**
     * Returns the cached view unless reset is true. A custom layout is used as given; otherwise
     * the order is feed-specific layout, then mNativeAdLayout, then the policy, and the chosen
     * layout is copied before inflating. The built view is cached until the next successful load
     * or reset.
     */
    public View innerGetAdView(Context context, boolean reset, NativeAdLayout customNativeAdLayout) {
        if (reset) mAdView = null;
        if (mAdView != null) return mAdView;
        if (customNativeAdLayout != null) {
            mCurrentNativeAdLayout = customNativeAdLayout;
        } else {
            FeedType type = getFeedType();
            LogUtil.d(TAG, "FeedType: "+type.name());
            NativeAdLayout nativeAdLayout = null;
            switch (type) {
                case LARGE_IMAGE:
                    nativeAdLayout = mLargeImageAdLayout;
                    break;
                case SMALL_IMAGE:
                    nativeAdLayout = mSmallImageAdLayout;
                    break;
                case SMALL_IMAGE_VERTICAL:
                    nativeAdLayout = mSmallVerticalImageAdLayout;
                    break;
                case GROUP_IMAGE:
                    nativeAdLayout = mGroupImageAdLayout;
                    break;
                case VIDEO:
                    nativeAdLayout = mVideoAdLayout;
                    break;
                default:
                    break;
            }
            // Feed type had no layout (UNKNOWN or an unset feed layout), so the general fallback
            // is tried before the policy.
            if (nativeAdLayout == null) {
                if (mNativeAdLayout != null) {
                    nativeAdLayout = mNativeAdLayout;
                } else if (mNativeAdLayoutPolicy != null) {
                    nativeAdLayout = mNativeAdLayoutPolicy.getNativeAdLayout(mLineItem);
                }
            }
            // No layout from any source: the ad is marked DID_USED and the caller gets null, with
            // no error recorded.
            if (nativeAdLayout == null) {
                setConsumed();
                return null;
            }
            mCurrentNativeAdLayout = nativeAdLayout.copy();
        }
        mCurrentNativeAdLayout.inflate(context);
        try {
            mAdView = getAdView(mCurrentNativeAdLayout);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A null or throwing getAdView leaves mAdView null, so the ad is marked used and an
        // internal error is stored; the next call tries to build again.
        if (mAdView == null) {
            setConsumed();
            getStatus().onError(AdError.INTERNAL_ERROR());
        }
        return mAdView;
    }
    
    /**
     * The lifecycle listener is unregistered at once, but view cleanup and destroy run on the main
     * thread. mIsDestroyed is set after destroy even if destroy threw, which stops queued
     * impression checks.
     */
    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        LifecycleDispatcher.getInstance().unregister(mLifecycleListener);
        
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                unregisterView();
                try {
                    destroy();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                mIsDestroyed = true;
            }
        });
    }
    
    
    protected LifecycleListener getLifecycleListener() {
        return null;
    }
    
    
    private void notifyAdLoading() {
        LogUtil.d(TAG, "ad loading");
        getStatus().startLoading();
    }
    
    /**
     * Cancels the timeout and resets the per-load state (the three track flags, cached view, show
     * count and consumed-view list), so a reloaded ad reports shown, clicked and closed again and
     * builds a fresh view.
     */
    private void notifyAdLoaded() {
        LogUtil.d(TAG, "ad loaded");
        mUIHandler.removeMessages(MSG_SET_FAILED);
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        mAdView = null;
        mShownNum = 0;
        mSetConsumedViewList.clear();
        getStatus().markLoaded();
        if (mInnerAdListener != null) {
            mInnerAdListener.onLoaded(mLineItem.lineItemId);
        }
    }
    
    
    
    
    /**
     * Per-load flags that let shown, clicked and closed reach mInnerAdListener at most once until
     * the next notifyAdLoaded.
     */
    private boolean mHasTrackShown;
    
    private boolean mHasTrackClick;
    
    private boolean mHasTrackClose;
    
    /**
     * The first shown report marks the ad used at once, regardless of any native cache; repeats
     * are only logged.
     */
    private void notifyAdShown() {
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            if (mInnerAdListener != null) {
                mInnerAdListener.onShown(mLineItem.lineItemId);
            }
            setConsumed();
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }
    
    /**
     * Like shown, the first click marks the ad used at once and repeats are only logged.
     */
    private void notifyAdClicked() {
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            if (mInnerAdListener != null) {
                mInnerAdListener.onClicked(mLineItem.lineItemId);
            }
            setConsumed();
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
    }
    
    /**
     * Unlike shown and clicked, closing does not mark the ad used.
     */
    private void notifyAdClosed() {
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            if (mInnerAdListener != null) {
                mInnerAdListener.onClosed(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }
    
    /**
     * Removing the timeout means a failure reported by the subclass is not followed by a second
     * TIMEOUT report. The error is then tagged with network, ad unit id, name and line item params
     * before the status stores it.
     */
    private void notifyAdLoadFailed(AdError adError) {
        mUIHandler.removeMessages(MSG_SET_FAILED);
        adError.innerNetwork(mLineItem.getNetwork())
               .innerAdUnitId(mLineItem.adUnitId)
               .innerAdUnitName(mLineItem.adName)
               .innerLineItemParams(mLineItem.getParams());
        LogUtil.d(TAG, "ad failed, " + adError);
        getStatus().onError(adError);
        if (mInnerAdListener != null) {
            mInnerAdListener.onFailed(mLineItem.lineItemId, adError);
        }
    }
    
    
    /**
     * Number of setShown calls since the last load, compared with the cache's max show count.
     */
    private int mShownNum;
    
    /**
     * Views already scheduled for delayed consumption, so each view sends MSG_SET_CONSUMED at most
     * once per load.
     */
    private final List<View> mSetConsumedViewList = new ArrayList<View>();
    
    /**
     * Without a native cache each show marks the ad used at once. With one, consumption is
     * scheduled only when the count equals getMaxShowCount, after getConsumeDelay; e.g. max 3
     * schedules it on the third call, and a max of 0 or less never schedules it.
     */
    private void setShown() {
        if (mLineItem.nativeCache != null) {
            mShownNum++;
            if (mLineItem.nativeCache.getMaxShowCount() > 0 && mShownNum == mLineItem.nativeCache.getMaxShowCount()) {
                if (mSetConsumedViewList.contains(mAdView)) {
                    return;
                }
                LogUtil.d(TAG, "need setConsumed");
                mSetConsumedViewList.add(mAdView);
                mUIHandler.sendEmptyMessageDelayed(MSG_SET_CONSUMED, mLineItem.nativeCache.getConsumeDelay());
            }
        } else {
            setConsumed();
        }
    }
    
    /**
     * With a native cache a click schedules consumption after getConsumeDelay unless this view is
     * already scheduled, sharing the list with setShown; without a cache the ad is marked used at
     * once.
     */
    private void setClicked() {
        if (mLineItem.nativeCache != null) {
            if (mSetConsumedViewList.contains(mAdView)) {
                return;
            }
            LogUtil.d(TAG, "need setConsumed");
            mSetConsumedViewList.add(mAdView);
            mUIHandler.sendEmptyMessageDelayed(MSG_SET_CONSUMED, mLineItem.nativeCache.getConsumeDelay());
        } else {
            setConsumed();
        }
    }
    
    /**
     * Reached directly or from MSG_SET_CONSUMED; it only sets DID_USED and leaves the cached view
     * and listeners in place.
     */
    private void setConsumed() {
        LogUtil.d(TAG, "setConsumed");
        getStatus().setStatus(AdapterStatus.DID_USED);
    }
    
    /**
     * Builds the ad view from a layout innerGetAdView has already inflated; returning null or
     * throwing marks the ad used with an internal error.
     */
    protected abstract View getAdView(NativeAdLayout nativeAdLayout);
    
    
    /**
     * Combined with the status in innerIsReady; an exception here counts as ready.
     */
    public boolean isReady() {
        return true;
    }
    
    protected abstract void loadAd();
    
    protected abstract void destroy();
    
    /**
     * Message code for one impression check; a VISIBLE window change sends it after 100 ms, and a
     * failed check re-sends it.
     */
    private static final int MSG_AD_CHECK_IMP = 4096;
    
    /**
     * Holds the ad only weakly and drops every message once the ad is collected.
     */
    static final class UiHandler extends Handler {
        
        private WeakReference<BaseNativeAd> baseRef;
        
        UiHandler(BaseNativeAd base) {
            super(Looper.getMainLooper());
            baseRef = new WeakReference<>(base);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseNativeAd base = baseRef.get();
            if (base == null) return;
            switch (msg.what) {
                case MSG_AD_CHECK_IMP:
                    LogUtil.d(base.TAG, "handle ad check msg");
                    // Checks stop while the window is hidden or after destroy, and resume only on
                    // a later VISIBLE window change.
                    if (!base.mIsWindowHidden && !base.mIsDestroyed) {
                        // On success both listeners fire once, and mIsImpressed keeps visibility
                        // changes from starting the poll again.
                        if (base.checkImpression(MIN_VIEWABILITY_PERCENTAGE)) {
                            LogUtil.d(base.TAG, "ad impressed");
                            base.mIsImpressed = true;
                            if (base.mInteractionListener != null) {
                                base.mInteractionListener.onImpression();
                            }
                            if (base.mImpressionListener != null) {
                                base.mImpressionListener.onImpression();
                            }
                        } else {
                            // poll again until the view is on screen
                            LogUtil.d(base.TAG, "ad not impressed, check ad impression delay 1s");
                            sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 100);
                        }
                    }
                    break;
                case MSG_SET_CONSUMED:
                    base.setConsumed();
                    break;
                case MSG_SET_FAILED:
                    // Goes through the same path as a subclass failure, so the status and
                    // mInnerAdListener see a TIMEOUT error.
                    base.notifyAdLoadFailed(AdError.TIMEOUT().appendError("TimeOut After MaxLoadTime: "+MAX_LOAD_TIME));
                    break;
            }
        }
    }
    
    /**
     * Silently ignores a null group, a null or empty clickable list, or a null listener. Releases
     * this ad's earlier group before taking the new one, starts impression tracking when the group
     * is a ViewGroup, records ownership and sets the shared click listener on each clickable view.
     */
    @Deprecated
    protected void registerViewForInteraction(View clickViewGroup, List clickableViews,
            InteractionListener listener) {
        if (clickViewGroup == null || clickableViews == null || clickableViews.isEmpty() || listener == null) {
            return;
        }
        
        if (mClickViewGroup != null) {
            LogUtil.d(TAG,
                    "Native Ad was already registered with a View. Auto unregistering and proceeding.");
            unregisterView();
        }
        
        // Only one ad may hold a view group across all instances, so an ad still holding this
        // group is unregistered first. Weak keys and values let both the view and the ad be
        // collected; an ad already collected has nothing left to unregister.
        if (mClickViewGroupMap.containsKey(clickViewGroup)) {
            LogUtil.w(TAG, "View already registered with a NativeAd. Auto unregistering and proceeding.");
            BaseNativeAd previous = mClickViewGroupMap.get(clickViewGroup).get();
            if (previous != null) {
                previous.unregisterView();
            }
        }
        
        mClickViewGroup = clickViewGroup;
        mInteractionListener = listener;
        
        // A group that is a plain View gets no check view, so no impression poll starts for it.
        if (mClickViewGroup instanceof ViewGroup) {
            registerForImpression((ViewGroup) mClickViewGroup);
        }
        
        mClickViewGroupMap.put(mClickViewGroup, new WeakReference<BaseNativeAd>(this));
        
        // Each element must be a View; any other element throws ClassCastException in this loop.
        for (View v : (List<View>)clickableViews) {
            registerClickListener(v);
        }
    }
    
    /**
     * Stores the listener and starts tracking; a null group or listener is ignored.
     */
    @Deprecated
    protected void registerViewForImpression(ViewGroup parentView, ImpressionListener listener) {
        if (parentView == null || listener == null) return;
        mImpressionListener = listener;
        registerForImpression(parentView);
    }
    
    /**
     * The listener hears true for a VISIBLE window and false for any other value, also after the
     * impression has fired.
     */
    @Deprecated
    protected void registerVisibilityChangeListener(ViewGroup parentView, VisibilityChangeListener listener) {
        if (parentView == null || listener == null) return;
        mVisibilityChangeListener = listener;
        registerForImpression(parentView);
    }
    
    /**
     * Builds a fresh check view on each call. Its listener first forwards visibility, then, until
     * impressed, pauses polling on GONE and restarts it after 100 ms on VISIBLE.
     */
    @Deprecated
    private void registerForImpression(ViewGroup clickViewGroup) {
        // A new registration may fire the impression again. checkImpression measures this group,
        // also where only the impression or visibility is registered.
        mIsImpressed = false;
        mClickViewGroup = clickViewGroup;
        mCheckView = new WindowVisibilityView(clickViewGroup.getContext(), new WindowVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (mVisibilityChangeListener != null) {
                    if (visibility == View.VISIBLE) {
                        mVisibilityChangeListener.onVisibilityChange(true);
                    } else {
                        mVisibilityChangeListener.onVisibilityChange(false);
                    }
                }
                
                if (mIsImpressed) return;
                // INVISIBLE changes neither the hidden flag nor the poll.
                if (visibility == View.GONE) {
                    mIsWindowHidden = true;
                    if (mUIHandler != null) {
                        mUIHandler.removeMessages(MSG_AD_CHECK_IMP);
                        LogUtil.d(TAG, "window is gone, stop check ad imp");
                    }
                } else if (visibility == View.VISIBLE) {
                    mIsWindowHidden = false;
                    if (mUIHandler != null) {
                        // Removing first keeps a single pending check when VISIBLE arrives more
                        // than once.
                        mUIHandler.removeMessages(MSG_AD_CHECK_IMP);
                        mUIHandler.sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 100);
                        LogUtil.d(TAG, "window is visible, resume check ad imp");
                    }
                }
            }
        });
        // replace a check view left over from an earlier registration
        View oldCheckView = null;
        final int childCount = clickViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = clickViewGroup.getChildAt(i);
            if (child instanceof WindowVisibilityView) {
                oldCheckView = child;
                break;
            }
        }
        if (oldCheckView != null) {
            clickViewGroup.removeView(oldCheckView);
        }
        // Once attached, the check view receives its window's visibility changes, and those start
        // the poll.
        clickViewGroup.addView(mCheckView);
    }
    
    /**
     * Receives the raw window visibility (VISIBLE, INVISIBLE or GONE) from the check view.
     */
    interface WindowVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
    
    // Zero-sized view that reports window visibility changes of its host.
    final class WindowVisibilityView extends View {
        
        private WindowVisibilityListener visibilityListener;
        
        public WindowVisibilityView(Context context, WindowVisibilityListener listener) {
            super(context);
            visibilityListener = listener;
            // A 0 by 0 size keeps the check view from taking space in the host group.
            setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
        
        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        }
    }
    
    /**
     * Both listeners are dropped even when no group is registered. The check view, pending checks,
     * map entry and click listeners are cleaned up only while the map still names this ad as owner
     * of the group; otherwise only an error is logged and the group reference is kept.
     */
    private void unregisterView() {
        mInteractionListener = null;
        mImpressionListener = null;
        if (mClickViewGroup == null) return;
        if (mClickViewGroupMap.containsKey(mClickViewGroup) &&
                mClickViewGroupMap.get(mClickViewGroup).get() == this) {
            
            if (mUIHandler != null) {
                mUIHandler.removeMessages(MSG_AD_CHECK_IMP);
            }
            
            if (mClickViewGroup instanceof ViewGroup && mCheckView != null) {
                ((ViewGroup) mClickViewGroup).removeView(mCheckView);
                mCheckView = null;
            }
            
            mClickViewGroupMap.remove(mClickViewGroup);
            unRegisterClickListener();
            mClickViewGroup = null;
            
        } else {
            LogUtil.e(TAG, "View not registered with this NativeAd");
        }
    }
    
    @Deprecated
    private void registerClickListener(View v) {
        // setOnClickListener makes a view clickable, so the earlier state is saved first and
        // restored on unregister.
        mClickViews.put(v, v.isClickable());
        v.setOnClickListener(mClickListener);
    }
    
    /**
     * Clears each listener and restores the saved clickable state, then empties the record so a
     * later unregister does nothing.
     */
    @Deprecated
    private void unRegisterClickListener() {
        for (View v : mClickViews.keySet()) {
            v.setOnClickListener(null);
            v.setClickable(mClickViews.get(v));
        }
        mClickViews.clear();
    }
    
    /**
     * Returns false unless the group is attached, VISIBLE, nearly opaque, fully inside the screen
     * width, within the allowed vertical overflow, and the screen is on and unlocked.
     */
    @Deprecated
    private boolean checkImpression(int minViewabilityPercentage) {
        if (mContext == null) return false;
        if (mClickViewGroup == null) return false;
        if (mClickViewGroup.getParent() == null) return false;
        if (mClickViewGroup.getVisibility() != View.VISIBLE) return false;
        // Alpha below 0.9 counts as not visible; the check runs only on API levels that have
        // getAlpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                mClickViewGroup.getAlpha() < 0.9f) return false;
        
        final int clickViewGroupWidth = mClickViewGroup.getWidth();
        final int clickViewGroupHeight = mClickViewGroup.getHeight();
        
        int[] viewLocation = new int[2];
        try {
            mClickViewGroup.getLocationOnScreen(viewLocation);
        }
        catch (NullPointerException e) {
            // A failure to read the location counts as not viewable instead of breaking the poll.
            return false;
        }
        
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        
        
        // Horizontally the whole width must fit: e.g. with a 1080-pixel screen and a 1080-wide
        // group, only x = 0 passes.
        if (viewLocation[0] < 0 || dm.widthPixels - viewLocation[0] < clickViewGroupWidth) { return false; }
        
        
        // With height 200 and 1 percent, minVisibleHeight = (int)(200 * 99 / 100.0) = 198 pixels
        // allowed off an edge.
        int minVisibleHeight = (int) (clickViewGroupHeight * (100 - minViewabilityPercentage) / 100.0);
        
        
        // Top overflow: a group at y = -150 passes (150 <= 198), at y = -199 it fails.
        if (viewLocation[1] < 0 && Math.abs(viewLocation[1]) > minVisibleHeight) { return false; }
        
        
        // Pixels hanging past the bottom edge: on a 1920-pixel screen a 200-high group at y = 1800
        // overhangs 80 and passes, at y = 1919 it overhangs 199 and fails.
        int visibleHeightAtBottom = viewLocation[1] + clickViewGroupHeight - dm.heightPixels;
        
        
        if (visibleHeightAtBottom > minVisibleHeight) { return false; }
        
        
        // Position alone is not enough; the screen must also be on and not behind the keyguard.
        return checkScreenStatus();
    }
    
    /**
     * Any exception or error from the system services counts as not viewable.
     */
    @Deprecated
    private boolean checkScreenStatus() {
        try {
            PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
            if (pm != null && pm.isScreenOn()) {
                KeyguardManager km = (KeyguardManager)mContext.getSystemService(Context.KEYGUARD_SERVICE);
                if (km != null && !km.inKeyguardRestrictedInputMode()) return true;
            }
        } catch (Exception | Error e) {

        }
        return false;
    }
    
    
    /**
     * One listener shared by all registered views; clicks are dropped once unregisterView has
     * cleared the interaction listener.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext != null && mInteractionListener != null) {
                mInteractionListener.onClick();
            }
        }
    };
    
    /**
     * Saved by recordClickable and restored by recoverClickable; kept apart from mClickViews,
     * which the deprecated registration uses.
     */
    private HashMap<View, Boolean> clickableRecord = new HashMap<>();
    
    /**
     * Depth-first in pre-order: a group with children A and B, where A has child C, yields group,
     * A, C, B.
     */
    protected void addViewToList(List<View> views, View view) {
        if (views == null || view == null) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                addViewToList(views, viewGroup.getChildAt(i));
            }
        }
    }
    
    /**
     * With a null list, only the layout's direct children are recorded, not the layout or deeper
     * descendants. With a list, the layout and each View element are recorded and other elements
     * skipped. Recording a view again overwrites its saved state, so this must run before click
     * listeners are set.
     */
    protected void recordClickable(View layout, List clickableViews) {
        if (layout == null) {
            return;
        }
        if (clickableViews == null) {
            if (layout instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) layout;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    clickableRecord.put(child, child.isClickable());
                }
            }
        } else {
            clickableRecord.put(layout, layout.isClickable());
            for (Object object : clickableViews) {
                if (object instanceof View) {
                    View view = (View) object;
                    clickableRecord.put(view, view.isClickable());
                }
            }
        }
    }
    
    /**
     * Clears each recorded view's listener and restores its saved clickable state, then empties
     * the record.
     */
    protected void recoverClickable() {
        for (View v : clickableRecord.keySet()) {
            v.setOnClickListener(null);
            v.setClickable(clickableRecord.get(v));
        }
        clickableRecord.clear();
    }
    
    private Toast mToast;
    
    
    /**
     * Reuses one Toast, cancelling and re-texting it when it exists, and shows it 20 ms later on
     * the main thread; nothing happens without a context.
     */
    protected void showToast(String msg) {
        if (mContext == null) return;
        if (mToast != null) {
            mToast.cancel();
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        }
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mToast != null) {
                    mToast.show();
                }
            }
        }, 20);
    }
    
    /**
     * Cancels the current toast if any; a show already posted by showToast still runs afterwards.
     */
    protected void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
