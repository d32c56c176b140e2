/*
 * Wraps a network-specific splash adapter. The subclass loads, supplies its view through getAdView
 * and reports events through getListener(). This class updates AdapterStatus and passes guarded
 * events to the inner AdLoadListener with the line item's id. Loads are posted to the main looper,
 * and LoadTimeoutHandler fails them if they stall. There is no show step or show timeout; callers
 * fetch the view through innerGetAdView.
 */
package com.we.sdk.core.internal.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;

import java.lang.ref.WeakReference;

/**
 * Base for splash adapters. The caller sets the container, bottom area and size. The subclass
 * loads and reports through getListener(), with a fixed 10 s load timeout.
 */
public abstract class BaseSplashAd extends AdAdapter {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Main-looper handler that also receives the load timeout.
     */
    private Handler handler;

    private AdListener listener;

    private AdapterStatus status;

    private AdLoadListener innerAdListener;
    private LineItem lineItem;
    private ViewGroup container;
    private View bottomArea;

    private int width;
    private int height;

    /**
     * Flags that hold per loaded ad and are reset by notifyAdLoaded. They only filter repeated
     * reports and block no call.
     */
    private boolean adShown;
    private boolean adClicked;
    private boolean adClosed;

    /**
     * iLineItem must be a LineItem, or the cast throws. The context is not kept.
     */
    public BaseSplashAd(Context context, ILineItem iLineItem) {
        lineItem = (LineItem) iLineItem;
        // Built once from the line item's current timeouts and freeze time. updateLineItem does
        // not rebuild it.
        status = new AdapterStatus(lineItem.requestTimeout, lineItem.cacheTimeout, lineItem.freezeTime);
        handler = new LoadTimeoutHandler(this);
        LogUtil.d(TAG, "lineItem is " + lineItem);
        // Forwards each network callback to the matching notify method.
        listener = new AdListener() {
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
        };
    }

    protected AdListener getListener() {
        return listener;
    }

    @Override
    public void updateLineItem(ILineItem iLineItem) {
        // Equal items are skipped. Otherwise fields are copied into the kept LineItem, so
        // getReadyLineItem keeps returning the same instance.
        if (!lineItem.equals(iLineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + iLineItem.toString());
            lineItem.copyFrom((LineItem) iLineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        return lineItem;
    }

    @Override
    public void setAdListener(AdLoadListener adLoadListener) {
        // Any AdLoadListener is accepted, with no cast.
        this.innerAdListener = adLoadListener;
    }

    /**
     * Private and always true, so subclasses cannot add a readiness check. Only the status
     * decides.
     */
    private boolean checkReady() {
        return true;
    }

    protected ViewGroup getContainer() {
        return container;
    }

    /**
     * Read by the subclass through getContainer. This class never adds the ad view to it.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Stored for subclasses only, like the container.
     */
    protected View getBottomArea() { return bottomArea; }

    public void setBottomArea(View bottomArea) { this.bottomArea = bottomArea; }

    /**
     * Stored as given, without checks. Both values are 0 until set.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    protected abstract void loadAd();

    protected abstract View getAdView();

    protected abstract void destroy();

    @Override
    public boolean innerLoadAd() {
        // When the status refuses, nothing is posted and false is returned.
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // The status is marked loading before the post, so it already reads loading when true
            // is returned.
            notifyAdLoading();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A fixed 10000 ms, independent of the line item's requestTimeout. The
                        // clock starts when this runnable runs on the main thread.
                        handler.sendEmptyMessageDelayed(LoadTimeoutHandler.MSG_REQUEST_TIMEOUT, 10000);
                        // If loadAd throws, the timeout armed just above still reports a failure
                        // after 10 s.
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
            ready = checkReady();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return getStatus().isReady() && ready;
    }

    @Override
    public AdapterStatus getStatus() {
        return status;
    }

    public View innerGetAdView() {
        // Called on the caller's thread with no guard, so an exception from getAdView reaches the
        // caller.
        return getAdView();
    }

    public int getNetworkId() {
        return lineItem.getNetwork().getNetworkId();
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Posted to the main looper, so it runs after any load already queued there. A pending load
        // timeout is dropped, so the destroyed adapter reports no failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(LoadTimeoutHandler.MSG_REQUEST_TIMEOUT);
                try {
                    destroy();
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
        // Cancels the timeout so it cannot report a failure after success. Resetting the flags
        // lets the new ad report shown, clicked and closed once each.
        handler.removeMessages(LoadTimeoutHandler.MSG_REQUEST_TIMEOUT);
        adShown = false;
        adClicked = false;
        adClosed = false;
        LogUtil.d(TAG, "ad loaded");
        getStatus().markLoaded();
        if (innerAdListener != null) {
            innerAdListener.onLoaded(lineItem.lineItemId);
        }
    }

    private void notifyAdShown() {
        if (!adShown) {
            // Only the first shown report per load reaches the inner listener. Repeats are only
            // logged.
            adShown = true;
            LogUtil.d(TAG, "ad shown");
            if (innerAdListener != null) {
                innerAdListener.onShown(lineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    private void notifyAdClicked() {
        if (!adClicked) {
            adClicked = true;
            LogUtil.d(TAG, "ad clicked");
            if (innerAdListener != null) {
                innerAdListener.onClicked(lineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
    }

    private void notifyAdClosed() {
        // A close counts once per loaded ad. Later calls only log until the next load resets the
        // flag.
        if (!adClosed) {
            adClosed = true;
            LogUtil.d(TAG, "ad closed");
            // Marks the splash as used in the status.
            getStatus().setStatus(AdapterStatus.DID_USED);
            if (innerAdListener != null) {
                innerAdListener.onClosed(lineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    private void notifyAdLoadFailed(AdError adError) {
        // Cancels the timeout so a network failure is not followed by a second failure from the
        // timeout.
        handler.removeMessages(LoadTimeoutHandler.MSG_REQUEST_TIMEOUT);
        adError.innerNetwork(lineItem.getNetwork()).innerAdUnitId(lineItem.adUnitId)
                .innerAdUnitName(lineItem.adName).innerLineItemParams(lineItem.getParams());
        LogUtil.d(TAG, "ad failed, error is " + adError);
        getStatus().onError(adError);
        if (innerAdListener != null) {
            innerAdListener.onFailed(lineItem.lineItemId, adError);
        }
    }

    // Reports a timeout failure when a load does not finish within 10 seconds.
    static final class LoadTimeoutHandler extends Handler {

        private static final int MSG_REQUEST_TIMEOUT = 0x1000;
        /**
         * Held weakly so a pending timeout does not keep the adapter alive for 10 s. If the
         * adapter was collected, the message is dropped.
         */
        private WeakReference<BaseSplashAd> owner;

        LoadTimeoutHandler(BaseSplashAd adapter) {
            super(Looper.getMainLooper());
            owner = new WeakReference<BaseSplashAd>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseSplashAd adapter = owner.get();
            if (adapter == null) return;
            if (msg.what == MSG_REQUEST_TIMEOUT) {
                // Goes through notifyAdLoadFailed, so the error gets the line item details, the
                // status records it and the inner listener gets onFailed.
                adapter.notifyAdLoadFailed(AdError.TIMEOUT().appendError("TimeOut After MaxLoadTime: 10000"));
            }
        }
    }

}
