/*
 * Wraps a network-specific rewarded video adapter. The subclass reports events through
 * getListener(). Each event is logged, guarded, reflected in the AdapterStatus and passed to the
 * inner RewardedVideoListener with the line item's id. Load, show and destroy are posted to the
 * main looper, where AdTimeoutHandler fails a stalled load or closes a stalled show. innerShow
 * does nothing until innerIsReady is true.
 */
package com.we.sdk.core.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;
import com.we.sdk.core.internal.listener.RewardedVideoListener;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.lang.ref.WeakReference;

/**
 * Base for rewarded video adapters. It adds load and show timeouts on the main looper and
 * once-per-load guards for shown, clicked and closed. It also registers an optional lifecycle
 * listener with LifecycleDispatcher.
 */
public abstract class BaseRewardedVideoAd extends AdAdapter {

    /**
     * Message codes for AdTimeoutHandler. Calling removeMessages with these codes is how each
     * timeout is cancelled.
     */
    private static final int MSG_SET_FAILED = 0x1001;
    private static final int MSG_SET_CLOSED = 0x1002;
    /**
     * A load has 60 s to succeed or fail. After 90 s on screen the ad is treated as closed.
     */
    private static final int MAX_LOAD_TIME = 60 * 1000;
    private static final int MAX_SHOW_TIME = 90 * 1000;

    /**
     * Resolved at runtime, so log lines carry the concrete subclass name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Bound to the main looper, so posted work and timeouts run there.
     */
    private Handler mUIHandler;

    private RewardedVideoAdListener mAdListener;

    private AdapterStatus mStatus;

    private RewardedVideoListener mInnerAdListener;
    private LineItem mLineItem;
    /**
     * True from the first shown report until a close, and it blocks innerShow in between. Calls
     * made before the network reports shown are not blocked.
     */
    private boolean mIsShown;

    /**
     * Guards that hold per loaded ad and are reset by notifyAdLoaded.
     */
    private boolean mHasTrackShown;
    private boolean mHasTrackClick;
    private boolean mHasTrackClose;
    private LifecycleListener mLifecycleListener;

    /**
     * iLineItem must be a LineItem, or the cast throws. The context is not kept.
     */
    public BaseRewardedVideoAd(Context context, ILineItem iLineItem) {
        mLineItem = (LineItem) iLineItem;
        // The status is built from the line item's request timeout, cache timeout and freeze time
        // at construction. updateLineItem does not rebuild it.
        mStatus = new AdapterStatus(mLineItem.requestTimeout, mLineItem.cacheTimeout, mLineItem.freezeTime);
        mUIHandler = new AdTimeoutHandler(this);
        LogUtil.d(TAG, "lineItem is " + mLineItem);
        // Each callback goes to the matching notify method, so a subclass never talks to the inner
        // listener directly.
        mAdListener = new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded() {
                notifyAdLoaded();
            }

            @Override
            public void onAdShown() {
                notifyAdShown();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                notifyAdClosed();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                notifyAdLoadFailed(adError);
            }

            @Override
            public void onVideoStarted() {
                notifyVideoStart();
            }

            @Override
            public void onVideoCompleted() {
                notifyVideoCompleted();
            }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                notifyRewarded(rewardItem);
            }

            @Override
            public void onRewardFailed() {
                notifyRewardFailed();
            }
        };
    }

    /**
     * Subclasses report their network's events through this listener.
     */
    protected RewardedVideoAdListener getListener() {
        return mAdListener;
    }

    @Override
    public void updateLineItem(ILineItem iLineItem) {
        // Equal items are skipped. Otherwise fields are copied into the kept LineItem, so the
        // instance returned by getReadyLineItem stays the same.
        if (!mLineItem.equals(iLineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + iLineItem.toString());
            mLineItem.copyFrom((LineItem) iLineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        return mLineItem;
    }

    @Override
    public void setAdListener(AdLoadListener adLoadListener) {
        // The listener must be a RewardedVideoListener, or the cast throws.
        this.mInnerAdListener = (RewardedVideoListener) adLoadListener;
    }

    /**
     * Default readiness hook. innerIsReady combines it with the status.
     */
    protected boolean isReady() {
        return true;
    }

    protected abstract void loadAd();

    protected abstract void show();

    protected abstract void show(Activity activity);

    /**
     * Does nothing by default. Subclasses that take reward data override it.
     */
    public void setRewardData(RewardedVideoAd.RewardInData rewardInData) {
    }

    protected abstract void destroy();

    /**
     * Null by default, so no lifecycle listener is registered unless a subclass overrides this.
     */
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean innerLoadAd() {
        // When the status refuses, nothing is posted and false is returned.
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // The status is marked loading before the post, so it already reads loading when true
            // is returned, even though loadAd runs later.
            notifyAdLoading();
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Resolved once, on the first load, and kept so innerDestroy unregisters
                        // the same instance.
                        if (mLifecycleListener == null) {
                            mLifecycleListener = getLifecycleListener();
                        }
                        if (mLifecycleListener != null) {
                            LifecycleDispatcher.getInstance().register(mLifecycleListener);
                        }
                        // The timeout clock starts when this runnable runs on the main thread, not
                        // when innerLoadAd was called. A loaded or failed callback cancels it.
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_FAILED, MAX_LOAD_TIME);
                        // If loadAd throws, the catch only prints the trace. The timeout armed
                        // just above still reports a failure 60 s later.
                        loadAd();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    private boolean canLoad() {
        return getStatus().canLoad();
    }

    @Override
    public boolean innerIsReady() {
        boolean ready = true;
        try {
            // If isReady throws, ready stays true and the status alone decides.
            ready = isReady();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return getStatus().isReady() && ready;
    }

    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }

    public void innerShow() {
        // Passes a null activity to show(Activity).
        innerShow(null);
    }

    public void innerShow(final Activity activity) {
        // Does nothing if not ready or if an ad is still on screen. mIsShown is cleared only by a
        // close, either reported or forced after MAX_SHOW_TIME.
        if (innerIsReady() && !mIsShown) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Armed before show so that an ad whose network never reports a close
                        // still frees the adapter after 90 s.
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_CLOSED, MAX_SHOW_TIME);
                        // If show throws, the close timeout armed above still fires after 90 s and
                        // marks the adapter used.
                        show(activity);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Unregistered at once, while destroy itself is posted.
        LifecycleDispatcher.getInstance().unregister(mLifecycleListener);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // pending load and show timeouts would report to the listener after destroy
                mUIHandler.removeMessages(MSG_SET_FAILED);
                mUIHandler.removeMessages(MSG_SET_CLOSED);
                try {
                    // Runs on the main thread after any load or show runnable already queued
                    // there.
                    destroy();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getNetworkId() {
        // Reads through the kept line item, so it reflects updateLineItem.
        return mLineItem.getNetwork().getNetworkId();
    }

    private void notifyAdLoading() {
        LogUtil.d(TAG, "ad loading");
        getStatus().startLoading();
    }

    private void notifyAdLoaded() {
        // Cancels the pending load timeout so it cannot report a failure after success.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        // Resetting the guards lets each newly loaded ad report shown, clicked and closed once.
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        // A load reported while the status is not loading is treated as a request the network
        // started itself. Its request tracking fires here before the ad is marked loaded.
        if (!getStatus().isLoading()) {
            LogUtil.d(TAG, "ad auto request loaded");

            RemoteConfig.reportTrack(mLineItem.requestTrackUrl);
            LogUtil.d(TAG, "Tracker Request: " + mLineItem.getNetwork()
                    + ", Params: " + mLineItem.getParams());

            WeSdkTracker.getInstance().trackAdRequest(mLineItem);
        } else {
            LogUtil.d(TAG, "ad loaded");
        }
        getStatus().markLoaded();
        if (mInnerAdListener != null) {
            mInnerAdListener.onLoaded(mLineItem.lineItemId);
        }
    }

    private void notifyAdShown() {
        // Shown may be reported more than once. Only the first call reaches the inner listener.
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            mIsShown = true;
            if (mInnerAdListener != null) {
                mInnerAdListener.onShown(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    private void notifyAdClicked() {
        // Clicks after the first are only logged until the next load resets the guard.
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            if (mInnerAdListener != null) {
                mInnerAdListener.onClicked(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
    }

    private void notifyAdClosed() {
        // Removed even for a duplicate close, so the forced close never fires after a reported
        // one.
        mUIHandler.removeMessages(MSG_SET_CLOSED);
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            // Clearing this lets innerShow run again.
            mIsShown = false;
            getStatus().setStatus(AdapterStatus.DID_USED);
            if (mInnerAdListener != null) {
                mInnerAdListener.onClosed(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    private void notifyAdLoadFailed(AdError adError) {
        // Cancels the load timeout so a network failure is not followed by a timeout failure. When
        // the timeout itself calls this, its message has already been consumed.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        // The line item's network, ad unit id, name and params are attached before logging and
        // reporting, so timeout errors carry them too.
        adError.innerNetwork(mLineItem.getNetwork()).innerAdUnitId(mLineItem.adUnitId)
                .innerAdUnitName(mLineItem.adName).innerLineItemParams(mLineItem.getParams());
        LogUtil.d(TAG, "ad load failed " + adError);
        getStatus().onError(adError);
        if (mInnerAdListener != null) {
            mInnerAdListener.onFailed(mLineItem.lineItemId, adError);
        }
    }

    private void notifyVideoStart() {
        LogUtil.d(TAG, "video start");
        // Video and reward events have no guards, so every report is forwarded.
        if (mInnerAdListener != null) {
            mInnerAdListener.onVideoStarted(mLineItem.lineItemId);
        }
    }

    private void notifyVideoCompleted() {
        LogUtil.d(TAG, "video completed");
        if (mInnerAdListener != null) {
            mInnerAdListener.onVideoCompleted(mLineItem.lineItemId);
        }
    }

    private void notifyRewarded(RewardedVideoAd.RewardItem item) {
        LogUtil.d(TAG, "rewarded");
        if (mInnerAdListener != null) {
            mInnerAdListener.onRewarded(mLineItem.lineItemId, item);
        }
    }

    private void notifyRewardFailed() {
        LogUtil.d(TAG, "reward failed");
        if (mInnerAdListener != null) {
            // A failed reward reaches the inner listener as onVideoClosed, with no reward item.
            mInnerAdListener.onVideoClosed(mLineItem.lineItemId);
        }
    }

    // Fails a load or closes a shown ad when the network never reports back in time.
    static final class AdTimeoutHandler extends Handler {

        /**
         * Held weakly so a delayed message, pending up to 90 s, does not keep the adapter alive.
         * If the adapter was collected, the message is dropped.
         */
        private WeakReference<BaseRewardedVideoAd> owner;

        AdTimeoutHandler(BaseRewardedVideoAd adapter) {
            super(Looper.getMainLooper());
            owner = new WeakReference<BaseRewardedVideoAd>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseRewardedVideoAd adapter = owner.get();
            if (adapter == null) return;
            switch (msg.what) {
                case MSG_SET_FAILED:
                    // Goes through notifyAdLoadFailed, so the status records the error and the
                    // inner listener gets onFailed. The text names 60000 ms.
                    adapter.notifyAdLoadFailed(AdError.TIMEOUT().appendError("TimeOut After MaxLoadTime: " + MAX_LOAD_TIME));
                    break;

                case MSG_SET_CLOSED:
                    LogUtil.d(adapter.TAG, "Set Closed After MaxShowTime: " + MAX_SHOW_TIME);
                    // Handled like a reported close: mIsShown is cleared, the status becomes
                    // DID_USED and onClosed is sent, unless a close was already reported.
                    adapter.notifyAdClosed();
                    break;
                default:
                    break;
            }
        }
    }

}
