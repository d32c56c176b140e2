/*
 * Wraps a network-specific native or feed ad and drives its loading through an AdapterStatus,
 * reporting results to an AdLoadListener. innerLoadAd checks AdapterStatus.canLoad and marks the
 * ad loading. It then posts to the main thread, which registers an optional lifecycle listener,
 * arms a 30-second timeout message and calls the subclass loadAd. The subclass reports back
 * through the AdListener from getListener. Its callbacks cancel the timeout, update the status and
 * forward events with the line item id. innerGetView picks or takes a layout, inflates it, lets
 * the subclass fill it and starts impression tracking, while innerGetFeedList marks the ad
 * consumed before handing out the feed list.
 */
package com.we.sdk.core.internal.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdAdapter<T> extends AdAdapter {

    protected final String TAG = getClass().getSimpleName();

    private final List<View> trackedViews = new ArrayList<View>();
    /**
     * Fetched from getLifecycleListener on the first load that finds it null, then kept so
     * innerDestroy can unregister the same instance.
     */
    private LifecycleListener lifecycleListener;
    /**
     * View for native ads
     */
    private NativeAdLayout defaultAdLayout;
    /**
     * Per-feed-type templates used by innerGetView(T); a null entry makes that type fall back to
     * defaultAdLayout.
     */
    private NativeAdLayout largeImageAdLayout;
    private NativeAdLayout smallImageAdLayout;
    private NativeAdLayout smallVerticalImageAdLayout;
    private NativeAdLayout groupImageAdLayout;
    private NativeAdLayout videoAdLayout;

    /**
     * Starts at 1 and is only stored and returned here; subclasses read it through getCount.
     */
    private int count = 1;

    /**
     * Touch range
     */
    private InteractionArea interactionArea;

    /**
     * Cast from ILineItem in the constructor, so any other ILineItem type throws
     * ClassCastException there.
     */
    private LineItem lineItem;
    private AdLoadListener innerListener;
    /**
     * Record the status of the advertisement
     */
    private AdapterStatus status;
    private int failCount;

    /**
     * Bound to the main looper, so load starts, destroys, timeouts and toasts all run on the main
     * thread.
     */
    private TimeoutHandler handler;
    private Context context;
    private Toast toast;

    protected NativeAdAdapter(Context context, ILineItem lineItem) {
        this.context = context;
        this.lineItem = (LineItem) lineItem;
        // The timeout and freeze values are read once here; a later updateLineItem does not change
        // what this AdapterStatus uses.
        this.status = new AdapterStatus(this.lineItem.requestTimeout, this.lineItem.cacheTimeout, this.lineItem.freezeTime);
        this.handler = new TimeoutHandler(this);
        LogUtil.d(TAG, "lineItem is " + lineItem);

        // Callback handed to subclasses; each method routes to a private notify method that
        // updates status and forwards to innerListener.
        adListener = new AdListener() {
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
            public final void onAdFailedToLoad(AdError error) {
                notifyAdLoadFailed(error);
            }
        };
    }

    protected AdListener getListener() {
        return adListener;
    }

    private AdListener adListener;

    /**
     * Copies the new values into the existing LineItem object instead of replacing the reference,
     * and only when equals reports a difference.
     */
    @Override
    public void updateLineItem(ILineItem lineItem) {
        if (!this.lineItem.equals(lineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + lineItem.toString());
            this.lineItem.copyFrom((LineItem) lineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        return lineItem;
    }

    @Override
    public void setAdListener(AdLoadListener adLoadListener) {
        this.innerListener = adLoadListener;
    }

    /**
     * Runs on the main thread after the timeout is armed; it must end with onAdLoaded or
     * onAdFailedToLoad on getListener(), or the timeout reports a failure after 30000 ms.
     */
    protected abstract void loadAd();

    public abstract FeedType getFeedType(T item);

    /**
     * The default null means no lifecycle registration happens during loading.
     */
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    public abstract List<Feed<T>> getFeedList();

    protected abstract View getView(T item, FeedType type, NativeAdLayout layout);

    protected abstract void destroy();

    /**
     * Optional components
     *  - 1. Method for judging if an ad is available
     */
    public boolean isReady() {
        // Subclass readiness check; innerIsReady combines it with the status check.
        return true;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Optional components
     *  - 2. Native ad configuration
     */
    public void setDefaultAdLayout(NativeAdLayout defaultAdLayout) {
        this.defaultAdLayout = defaultAdLayout;
    }

    public void setLargeImageAdLayout(NativeAdLayout largeImageAdLayout) {
        this.largeImageAdLayout = largeImageAdLayout;
    }

    public void setSmallImageAdLayout(NativeAdLayout smallImageAdLayout) {
        this.smallImageAdLayout = smallImageAdLayout;
    }

    public void setSmallVerticalImageAdLayout(NativeAdLayout smallVerticalImageAdLayout) {
        this.smallVerticalImageAdLayout = smallVerticalImageAdLayout;
    }

    public void setGroupImageAdLayout(NativeAdLayout groupImageAdLayout) {
        this.groupImageAdLayout = groupImageAdLayout;
    }

    public void setVideoAdLayout(NativeAdLayout videoAdLayout) {
        this.videoAdLayout = videoAdLayout;
    }

    /**
     * With no area set, the whole ad is treated as interactive.
     */
    protected InteractionArea getInteractionArea() {
        if (interactionArea != null) {
            return interactionArea;
        }
        return InteractionArea.ALL;
    }

    public void setInteractionArea(InteractionArea interactionArea) {
        this.interactionArea = interactionArea;
    }

    /**
     * Inflates the caller's layout itself rather than a copy, and returns null for a null item or
     * layout.
     */
    public View innerGetView(T item, NativeAdLayout layout) {
        if (item == null) {
            return null;
        }
        if (layout == null) {
            return null;
        }
        FeedType feedType = getFeedType(item);

        layout.inflate(context);
        View view = getView(item, feedType, layout);
        trackImpression(view);
        return view;
    }

    /**
     * Picks the layout from the item's feed type, for example VIDEO with videoAdLayout unset and
     * defaultAdLayout set uses the default; returns null when no layout applies.
     */
    public View innerGetView(T item) {
        if (item == null) {
            return null;
        }
        FeedType feedType = getFeedType(item);

        LogUtil.d(TAG, "FeedType: " + feedType.name());
        NativeAdLayout layout;
        switch (feedType) {
            case LARGE_IMAGE:
                layout = largeImageAdLayout;
                break;
            case SMALL_IMAGE:
                layout = smallImageAdLayout;
                break;
            case SMALL_IMAGE_VERTICAL:
                layout = smallVerticalImageAdLayout;
                break;
            case GROUP_IMAGE:
                layout = groupImageAdLayout;
                break;
            case VIDEO:
                layout = videoAdLayout;
                break;
            default:
                layout = null;
        }
        if (layout == null) {
            layout = defaultAdLayout;
        }
        if (layout != null) {

            // Inflation and getView work on the object returned by copy(), not on the configured
            // template field.
            layout = layout.copy();

            layout.inflate(context);
            View view = getView(item, feedType, layout);
            trackImpression(view);
            return view;
        }
        return null;
    }

    /**
     * Only ViewGroup results are checked, so a plain View or null gets no impression tracking;
     * when an impression is seen the tracker records a show for this line item.
     */
    private void trackImpression(View adView) {

        if (adView instanceof ViewGroup) {
            InteractionChecker interactionChecker = new InteractionChecker(context.getApplicationContext());
            interactionChecker.checkImpression((ViewGroup) adView, new SimpleImpressionListener() {

                public final void onImpression() {
                    WeSdkTracker.getInstance().trackAdCallShow(lineItem);
                }
            });
        }
    }

    /**
     * Marks the status DID_USED first, so isReady turns false and canLoad allows a new load once
     * any wait interval has passed.
     */
    public List<Feed<T>> innerGetFeedList() {
        setConsumed();
        return getFeedList();
    }

    public int getNetworkId() {
        return lineItem.getNetwork().getNetworkId();
    }

    @Override
    public AdapterStatus getStatus() {
        return status;
    }

    /**
     * A throw from the subclass isReady counts as ready; the result still needs status READY and
     * the cache timeout not passed.
     */
    @Override
    public boolean innerIsReady() {
        boolean ready;
        try {
            ready = isReady();
        } catch (Exception | Error ignored) {
            ignored.printStackTrace();
            ready = true;
        }
        return getStatus().isReady() && ready;
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    private boolean canLoad() {
        return getStatus().canLoad();
    }

    /**
     * Returns true once a load is scheduled; status becomes LOADING before the post, so a second
     * call in the meantime gets false.
     */
    @Override
    public boolean innerLoadAd() {
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            markLoading();

            handler.post(new Runnable() {

                public final void run() {
                    try {
                        // Asked only while no listener is held, so getLifecycleListener is not
                        // called again after it returns one.
                        if (lifecycleListener == null) {
                            lifecycleListener = getLifecycleListener();
                        }
                        if (lifecycleListener != null) {
                            LifecycleDispatcher.getInstance().register(lifecycleListener);
                        }
                        // The timeout is fixed at 30000 ms, independent of the line item's request
                        // timeout.
                        handler.sendEmptyMessageDelayed(TimeoutHandler.MSG_TIME_OUT, 30000);
                        loadAd();
                    } catch (Exception | Error ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Unregistering happens at once on the calling thread, while the subclass destroy is posted to
     * the main thread; a null listener is ignored by the dispatcher.
     */
    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        LifecycleDispatcher.getInstance().unregister(lifecycleListener);

        handler.post(new Runnable() {

            public final void run() {
                // a pending load timeout would report a failure after destroy
                handler.removeMessages(TimeoutHandler.MSG_TIME_OUT);
                try {
                    destroy();
                } catch (Exception | Error ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    private void markLoading() {
        LogUtil.d(TAG, "ad loading");
        getStatus().startLoading();
    }

    /**
     * Callback after ad loading is completed
     */
    private void notifyAdLoaded() {
        handler.removeMessages(TimeoutHandler.MSG_TIME_OUT);
        LogUtil.d(TAG, "ad loaded");
        failCount = 0;
        trackedViews.clear();
        getStatus().markLoaded();
        if (innerListener != null) {
            innerListener.onLoaded(lineItem.lineItemId);
        }
    }

    /**
     * Callback when ad is displayed successfully
     */
    private void notifyAdShown() {
        LogUtil.d(TAG, "ad shown");
        if (innerListener != null) {
            innerListener.onShown(lineItem.lineItemId);
        }
        onShowComplete();
    }

    /**
     * Callback when ad is clicked
     */
    private void notifyAdClicked() {
        LogUtil.d(TAG, "ad clicked");
        if (innerListener != null) {
            LogUtil.d(TAG, "mInnerAdListener not null");
            innerListener.onClicked(lineItem.lineItemId);
        } else {
            LogUtil.d(TAG, "mInnerAdListener is null");
        }
        onClickComplete();
    }

    /**
     * Callback when ad is closed
     */
    private void notifyAdClosed() {
        LogUtil.d(TAG, "ad closed");
        if (innerListener != null) {
            innerListener.onClosed(lineItem.lineItemId);
        }
    }

    /**
     * Callback when ad loading fails or times out
     */
    private void notifyAdLoadFailed(AdError error) {
        handler.removeMessages(TimeoutHandler.MSG_TIME_OUT);
        // Adds the network, ad unit id, ad unit name and line item params to the error before it
        // is logged and forwarded.
        error.innerNetwork(lineItem.getNetwork()).innerAdUnitId(lineItem.adUnitId).innerAdUnitName(lineItem.adName)
            .innerLineItemParams(lineItem.getParams());
        LogUtil.d(TAG, "ad failed, " + error);

        // Returns LOADING to the previous status and starts a wait, for example with freezeTime
        // 60000 an error with code 3 blocks canLoad for more than 60000 ms, while other codes use
        // errorWaitInterval, which starts at 0.
        getStatus().onError(error);

        if (innerListener != null) {
            innerListener.onFailed(lineItem.lineItemId, error);
        }
    }

    private void onShowComplete() {
    }

    private void onClickComplete() {
    }

    /**
     * Setting DID_USED makes isReady false and stops counting the ad as cached.
     */
    private void setConsumed() {
        LogUtil.d(TAG, "setConsumed");
        getStatus().setStatus(AdapterStatus.DID_USED);
    }

    /**
     * Reuses one Toast, cancelling and re-texting it, and shows it 20 ms later on the main thread;
     * does nothing without a context.
     */
    protected void showToast(String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast.setText(msg);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }

        handler.postDelayed(new Runnable() {

            public final void run() {
                if (context != null && toast != null) {
                    toast.show();
                }
            }
        }, 20);
    }

    protected void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Holds the adapter weakly so queued messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    static final class TimeoutHandler extends Handler {

        public static final int MSG_CONSUMED = 4097;
        public static final int MSG_TIME_OUT = 4098;

        private WeakReference<NativeAdAdapter> adapterRef;

        public TimeoutHandler(NativeAdAdapter adapter) {
            super(Looper.getMainLooper());
            this.adapterRef = new WeakReference<NativeAdAdapter>(adapter);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            NativeAdAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TIME_OUT:
                    // Reports the timeout through the normal failure path, so status and
                    // innerListener are updated as for any load error.
                    adapter.notifyAdLoadFailed(AdError.TIMEOUT().appendError("TimeOut After MaxLoadTime: " + 30000));
                    break;
                case MSG_CONSUMED:
                    adapter.setConsumed();
                    break;
                default:
                    break;
            }
        }

    }
}
