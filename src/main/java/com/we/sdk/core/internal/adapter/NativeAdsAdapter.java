/*
 * Runs a subclass's native-ad load under the AdapterStatus gate and relays its outcome upward. A
 * caller first checks innerCanLoad. innerLoadAd then calls startLoading on the calling thread and
 * posts loadAd to the main looper. Later the subclass fires the AdListener from getListener:
 * markLoaded or onError updates the status, and only then is the AdLoadListener told. destroy is
 * posted to the same looper, so a load requested before innerDestroy runs before the destroy.
 */
package com.we.sdk.core.internal.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;

import java.util.List;

/**
 * Base for native adapters that load a batch of CustomNative ads. The subclass loads in loadAd and
 * reports results through getListener(). This class keeps the AdapterStatus and forwards each
 * event tagged with the line item id.
 */
public abstract class NativeAdsAdapter extends AdAdapter {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than this base.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Built once in the constructor and never replaced, so every subclass callback goes through
     * the same handlers.
     */
    private AdListener listener;

    private AdapterStatus status;
    private int requestCount;

    /**
     * Null until setAdListener is called; every handler checks it, so events that arrive earlier
     * still update the status but reach no one.
     */
    private AdLoadListener innerAdListener;

    private Context context;
    private LineItem lineItem;
    /**
     * Main-looper handler shared by innerLoadAd and innerDestroy, which keeps their posted work in
     * request order on the main thread.
     */
    private Handler handler;

    /**
     * iLineItem must be a LineItem, or the cast throws. The status timeouts are read once, here.
     */
    public NativeAdsAdapter(Context context, ILineItem iLineItem, int requestCount) {
        this.context = context;
        lineItem = (LineItem) iLineItem;
        this.requestCount = requestCount;
        // updateLineItem copies into lineItem but never rebuilds this object, so new timeout
        // values reach only adapters constructed afterwards.
        status = new AdapterStatus(lineItem.requestTimeout, lineItem.cacheTimeout, lineItem.freezeTime);
        handler = new Handler(Looper.getMainLooper());
        LogUtil.d(TAG, "adUnit is " + lineItem + ", request count is " +
                requestCount);

        // Each handler reads the lineItem field when it fires, so values copied in by
        // updateLineItem appear in later events.
        listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // getAds may return null. That is logged as size 0 and still counts as a load.
                List<CustomNative> nativeList = getAds();
                if (nativeList != null) {
                    LogUtil.d(TAG, "ad loaded, size is " + nativeList.size());
                } else {
                    LogUtil.d(TAG, "ad loaded, size is 0");
                }
                // The status is marked before the inner listener hears of the load, so a listener
                // that checks readiness inside onLoaded sees the new state.
                getStatus().markLoaded();
                if (innerAdListener != null) {
                    innerAdListener.onLoaded(lineItem.lineItemId);
                }
            }

            @Override
            public void onAdShown() {
                // Shown, clicked and closed are forwarded on every call, with no once-per-load
                // guard.
                LogUtil.d(TAG, "ad shown");
                if (innerAdListener != null) {
                    innerAdListener.onShown(lineItem.lineItemId);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "ad clicked");
                if (innerAdListener != null) {
                    innerAdListener.onClicked(lineItem.lineItemId);
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "ad closed");
                if (innerAdListener != null) {
                    innerAdListener.onClosed(lineItem.lineItemId);
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // The error gets the network, ad unit and params before the status and the inner
                // listener see it.
                adError.innerNetwork(lineItem.getNetwork()).innerAdUnitId(lineItem.adUnitId)
                        .innerAdUnitName(lineItem.adName).innerLineItemParams(lineItem.getParams());
                LogUtil.d(TAG, "ad failed, " + adError);
                // Same order as a load: the status records the decorated error first, then the
                // inner listener gets that same error object.
                getStatus().onError(adError);
                if (innerAdListener != null) {
                    innerAdListener.onFailed(lineItem.lineItemId, adError);
                }
            }
        };
    }

    protected AdListener getListener() {
        return listener;
    }

    @Override
    public void updateLineItem(ILineItem iLineItem) {
        // Copies only when the items differ. The field keeps its reference, so anything holding
        // the result of getReadyLineItem sees the update; a non-LineItem argument fails the cast.
        if (!lineItem.equals(iLineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + iLineItem.toString());
            lineItem.copyFrom((LineItem) iLineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        // Returns the live field itself, so it changes whenever updateLineItem copies new values
        // in.
        return lineItem;
    }

    @Override
    public void setAdListener(AdLoadListener adLoadListener) {
        this.innerAdListener = adLoadListener;
    }

    /**
     * Subclass hook with a default of true; innerIsReady combines it with the status, so
     * overriding it can only narrow readiness.
     */
    protected boolean isReady() {
        return true;
    }

    /**
     * Invoked from the posted runnable on the main thread, after startLoading; it should end by
     * calling getListener() with a load or a failure.
     */
    protected abstract void loadAd();

    protected abstract void destroy();

    /**
     * Read by onAdLoaded only for the logged size, so it should already return the batch when the
     * subclass reports the load.
     */
    public abstract List<CustomNative> getAds();

    @Override
    public boolean innerLoadAd() {
        // Returns true once the load is queued, not when it finishes. startLoading runs before the
        // post, so the status changes during this call.
        if (getStatus().canLoad()) {
            LogUtil.d(TAG, "loadAd");
            LogUtil.d(TAG, "ad loading");
            getStatus().startLoading();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Throwables from the subclass are swallowed so a failing network SDK cannot
                    // crash the main thread. No failure callback is sent for them.
                    try {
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
    public boolean innerIsReady() {
        // Defaults to true so a throwing isReady does not decide the result. The status must still
        // report ready.
        boolean ready = true;
        try {
            ready = isReady();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // For example, status ready and isReady throwing gives true, while status ready and
        // isReady returning false gives false.
        return getStatus().isReady() && ready;
    }

    @Override
    public boolean innerCanLoad() {
        return getStatus().canLoad();
    }

    @Override
    public AdapterStatus getStatus() {
        return status;
    }

    public int getNetworkId() {
        // Resolved from the current lineItem on each call, so it follows network changes made by
        // updateLineItem.
        return lineItem.getNetwork().getNetworkId();
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Posted to the main looper, so it runs after any load already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from the subclass's destroy are printed and dropped, so
                    // innerDestroy gives no sign of failure.
                    destroy();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
