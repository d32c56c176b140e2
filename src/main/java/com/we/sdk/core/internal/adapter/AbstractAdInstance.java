/*
 * Wraps one ad line item's network adapter behind guarded load, show and destroy entry points, and
 * funnels the network's callbacks into an AdapterStatus and an inner AdLoadListener keyed by
 * lineItemId. innerLoadAd checks the status and marks it loading. It then posts to a main-thread
 * handler, which registers an optional lifecycle listener, arms a load timeout and calls the
 * subclass loadAd. Subclasses report through the AdListener from getListener(), whose methods
 * route to the private notify methods that cancel timers, update status and dedup flags, and
 * forward events. innerShow arms a timer that forces a close if the network never reports one, and
 * innerDestroy cancels both timers before calling destroy.
 */
package com.we.sdk.core.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.listener.AdLoadListener;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.lang.ref.WeakReference;

/**
 * 广告适配器基类
 */
public abstract class AbstractAdInstance extends AdAdapter {

    private static final int MSG_SET_FAILED = 0x1001;
    private static final int MSG_SET_CLOSED = 0x1002;
    /**
     * Delay for MSG_SET_FAILED: 60 * 1000 = 60000 ms after the load is posted, the load is
     * reported as a timeout failure.
     */
    private static final int MAX_LOAD_TIME = 60 * 1000;
    /**
     * 90000 ms after show is posted, a still-open ad is treated as closed.
     */
    private static final int MAX_SHOW_TIME = 90 * 1000;

    /**
     * Reset on every successful load, so shown, click and close are each forwarded at most once
     * per loaded ad.
     */
    private boolean mHasTrackShown, mHasTrackClick, mHasTrackClose;

    public final String TAG = getClass().getSimpleName();

    private LineItem mLineItem;
    private AdLoadListener mInnerAdListener;
    private AdapterStatus mStatus;

    private LifecycleListener mLifecycleListener;
    private Handler mUIHandler;
    private AdListener mAdListener;
    /**
     * Set by the first shown callback and cleared on close; while true, innerShow does nothing.
     */
    private boolean mIsShown;

    public AbstractAdInstance(Context pContext, ILineItem pLineItem) {

        // The cast requires a LineItem; any other ILineItem implementation throws
        // ClassCastException here.
        mLineItem = (LineItem) pLineItem;
        mStatus = new AdapterStatus(mLineItem.requestTimeout, mLineItem.cacheTimeout, mLineItem.freezeTime);
        mUIHandler = new TimeoutHandler(this);

        LogUtil.d(TAG, "lineItem is " + mLineItem);

        // Each method is final and only forwards to a notify method, so the timeout, status and
        // dedup rules below apply whatever order the network calls them in.
        mAdListener = new AdListener() {

            @Override
            public final void onAdLoaded() {
                notifyAdLoaded();
            }

            @Override
            public final void onAdShown() {
                notifyAdShown();
            }

            @Override
            public final void onAdClicked() {
                notifyAdClicked();

            }

            @Override
            public final void onAdClosed() {
                notifyAdClosed();
            }

            @Override
            public final void onAdFailedToLoad(AdError pAdError) {
                notifyAdLoadFailed(pAdError);
            }
        };
    }

    protected AdListener getListener() {
        return mAdListener;
    }

    @Override
    public void updateLineItem(ILineItem pLineItem) {
        // Fields are copied into the existing object rather than replacing it, so the reference
        // returned by getReadyLineItem stays the same; an equal item is skipped.
        if (!mLineItem.equals(pLineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + pLineItem.toString());
            mLineItem.copyFrom((LineItem) pLineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        return mLineItem;
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        mInnerAdListener = listener;
    }

    protected abstract void loadAd();

    /**
     * Subclass hook; innerIsReady requires both this and the status to report ready.
     */
    protected boolean isReady() {
        return true;
    }

    protected abstract void show();

    protected abstract void show(Activity activity);

    protected abstract void destroy();

    /**
     * A non-null result is cached on the first load and registered with LifecycleDispatcher.
     */
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean innerLoadAd() {
        // When the status refuses, nothing is posted and the caller gets false.
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // 广告开始请求
            notifyAdLoading();
            mUIHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (mLifecycleListener == null) {
                            mLifecycleListener = getLifecycleListener();
                        }
                        if (mLifecycleListener != null) {
                            LifecycleDispatcher.getInstance().register(mLifecycleListener);
                        }
                        // 设置最大请求时间
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_FAILED, MAX_LOAD_TIME);
                        // The timer is armed before loadAd, so even a callback fired synchronously
                        // inside loadAd cancels it.
                        AbstractAdInstance.this.loadAd();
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

    @Override
    public boolean innerIsReady() {
        boolean ready = true;
        try {
            // If isReady throws, ready stays true and readiness falls back to the status alone.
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
        // Subclasses must accept a null activity in show(Activity).
        innerShow(null);
    }

    public void innerShow(final Activity activity) {
        if (innerIsReady() && !mIsShown) {
            mUIHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Armed before show, so if onAdClosed never arrives, the handler calls
                        // notifyAdClosed after 90000 ms and the ad is marked used.
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_CLOSED, MAX_SHOW_TIME);
                        AbstractAdInstance.this.show(activity);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public boolean isShown() {
        return mIsShown;
    }

    public int getNetworkId() {
        return mLineItem.getNetwork().getNetworkId();
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Runs immediately on the calling thread, while timer removal and destroy are posted; the
        // listener is null if no load ever ran.
        LifecycleDispatcher.getInstance().unregister(mLifecycleListener);
        mUIHandler.post(new Runnable() {
            @Override
            public final void run() {
                // pending load and show timeouts would report to the listener after destroy
                mUIHandler.removeMessages(MSG_SET_FAILED);
                mUIHandler.removeMessages(MSG_SET_CLOSED);
                try {
                    AbstractAdInstance.this.destroy();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyAdLoading() {
        LogUtil.d(TAG, "ad loading");
        getStatus().startLoading();
    }

    private void notifyAdLoaded() {
        // Both timers are cancelled and the dedup flags cleared so the freshly loaded ad can
        // report its own shown, click and close.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        mUIHandler.removeMessages(MSG_SET_CLOSED);
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        // When the status is not loading, the load is treated as an auto request, so the request
        // track URL and tracker request are reported here.
        if (getStatus().isLoading()) {
            LogUtil.d(TAG, "ad loaded");
        } else {
            LogUtil.d(TAG, "ad auto request loaded");
            // 上报网络请求成功
            RemoteConfig.reportTrack(mLineItem.requestTrackUrl);
            // Request Track For Auto Request
            LogUtil.d(TAG, "Tracker Request: " + mLineItem.getNetwork() + ", Params: " + mLineItem.getParams());
            WeSdkTracker.getInstance().trackAdRequest(mLineItem);
        }
        // 广告加载成功
        getStatus().markLoaded();
        // 通知监听器广告加载成功
        if (mInnerAdListener != null) {
            mInnerAdListener.onLoaded(mLineItem.lineItemId);
        }
    }

    private void notifyAdShown() {
        // Only the first shown callback after a load is forwarded; repeats are just logged.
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
        // Cancelled before the dedup check, so a real close stops the show timer; after a timed
        // close, a later real close only logs "closed again".
        mUIHandler.removeMessages(MSG_SET_CLOSED);
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            // DID_USED marks the ad consumed, and clearing mIsShown lets innerShow pass its shown
            // check again.
            getStatus().setStatus(AdapterStatus.DID_USED);
            mIsShown = false;
            if (mInnerAdListener != null) {
                mInnerAdListener.onClosed(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    private void notifyAdLoadFailed(AdError pError) {
        mUIHandler.removeMessages(MSG_SET_FAILED);
        // The error gets the network, ad unit id, name and params before it is logged, recorded in
        // the status and forwarded.
        pError.innerNetwork(mLineItem.getNetwork()).innerAdUnitId(mLineItem.adUnitId).innerAdUnitName(mLineItem.adName).innerLineItemParams(mLineItem.getParams());
        LogUtil.d(TAG, "ad failed, error is " + pError);
        getStatus().onError(pError);
        if (mInnerAdListener != null) {
            mInnerAdListener.onFailed(mLineItem.lineItemId, pError);
        }
    }

    /**
     * A static class holding a WeakReference, so delayed messages do not keep the adapter alive;
     * once it is collected, messages are dropped.
     */
    final static class TimeoutHandler extends Handler {

        private WeakReference<AbstractAdInstance> owner;

        TimeoutHandler(AbstractAdInstance adapter) {
            // Bound to the main looper, so posted work and timeouts run on the UI thread whichever
            // thread built the adapter.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(adapter);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            AbstractAdInstance adapter = owner.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SET_FAILED:
                    // The appended message carries 60000, the MAX_LOAD_TIME in milliseconds.
                    adapter.notifyAdLoadFailed(AdError.TIMEOUT().appendError("TimeOut After MaxLoadTime: " + MAX_LOAD_TIME));
                    break;
                case MSG_SET_CLOSED:
                    LogUtil.d(adapter.TAG, "Set Closed After MaxShowTime: " + MAX_SHOW_TIME);
                    adapter.notifyAdClosed();
                    break;
            }
        }
    }
}
