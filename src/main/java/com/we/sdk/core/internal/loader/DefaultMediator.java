/*
 * Mediates ad loading for one ad unit across its line items. Each line item is backed by an
 * adapter from an AdapterCreator, kept in a map keyed by line item id. loadAd resets per-load
 * state, orders the line items and posts LOAD_NEXT to a main-looper handler. loadNext then reports
 * a ready adapter, reports failure, or starts adapters up to loadLimit in parallel, each with a
 * timeout message. Adapter callbacks record results, report tracking and post LOAD_NEXT again, so
 * loadNext re-evaluates the new state. notifyLoaded and notifyFailed end a load at most once per
 * loadAd call and cancel pending messages.
 */
package com.we.sdk.core.internal.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.model.Network;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.AdapterStatus;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.adconfig.LoadConfig;
import com.we.sdk.core.internal.listener.AdLoadListener;
import com.we.sdk.core.internal.listener.RewardedVideoListener;
import com.we.sdk.core.internal.utils.NetworkUtil;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener of every adapter it creates, so adapter events pass through
 * here before reaching the outer AdLoadListener.
 */
public class DefaultMediator<T extends AdAdapter> extends AbstractMediator<T> implements RewardedVideoListener {

    /**
     * Runs loadNext on the looper it was built with and handles per-item timeouts; it holds the
     * mediator only weakly, so queued messages do not keep the mediator reachable.
     */
    protected static final class TimeoutHandler extends Handler {
        private WeakReference<DefaultMediator> mediatorRef;
        /**
         * Set by notifyLoaded, notifyFailed and destroy, and cleared by loadAd; while set, any
         * message still delivered is dropped, so a finished load is not driven further.
         */
        private boolean destroyed;

        private TimeoutHandler(DefaultMediator mediator, Looper looper) {
            super(looper);
            mediatorRef = new WeakReference(mediator);
        }

        @Override
        public final void handleMessage(Message message) {
            if (destroyed) return;

            DefaultMediator mediator = mediatorRef.get();
            if (mediator == null) {
                return;
            }

            switch (message.what) {
                case LOAD_NEXT: {
                    LogUtil.d(mediator.tag, "handleMessage");
                    mediator.loadNext();
                    break;
                }

                // The line item counts as timed out only if its adapter is still not ready at the
                // deadline; either way loadNext runs again so the slot can be refilled.
                case REQUEST_TIME_OUT: {
                    LineItem lineItem = (LineItem) message.obj;
                    AdAdapter adapter = mediator.getAdapter(lineItem);
                    if (!adapter.innerIsReady()) {
                        mediator.timedOutIds.add(lineItem.lineItemId);
                    }

                    LogUtil.d(mediator.tag, "timeOut: " + lineItem.getName());
                    mediator.loadNext();
                    break;
                }
            }
        }
    }

    /**
     * Message what codes for the two kinds of messages TimeoutHandler handles.
     */
    static final int LOAD_NEXT = 0x1000;
    static final int REQUEST_TIME_OUT = 0x1001;


    /**
     * Class simple name plus unit name: for a unit named "home" this gives "DefaultMediator_home",
     * or "SerialMediator_home" for the subclass.
     */
    String tag;
    AdUnit adUnit;
    AdLoadListener listener;
    /**
     * Set by updateAdUnit and applied only at the start of the next loadAd, so a running load
     * keeps its line item list.
     */
    AdUnit pendingAdUnit;
    /**
     * Line items of the current unit; loadAd reorders this list in place, and the list order
     * decides which ready item is reported first.
     */
    List<LineItem> lineItems;

    /**
     * Every line item seen across unit updates, so getLineItemById still resolves ids that the
     * current unit no longer has.
     */
    private List<LineItem> allLineItems;
    /**
     * Stays null until the first unit update; then it holds the first unit's ids plus every id
     * added by later updates, never removing any.
     */
    private List<String> allLineItemIds;

    /**
     * Becomes true once any adapter actually started loading during the current load; used to
     * detect that nothing could start.
     */
    boolean started;
    /**
     * Ensures the listener gets at most one onLoaded or onFailed per loadAd call.
     */
    private boolean notified;

    private boolean loading;

    /**
     * At most one adapter per line item id; synchronized because adapter callbacks may run off the
     * main thread, as the looper check in onLoaded allows.
     */
    Map<String, T> adapters;
    private LoadConfig.Priority strategy;

    private AdapterCreator adapterFactory;
    TimeoutHandler handler;

    /**
     * Maximum number of adapters loading at the same time, taken from the unit's parallel count.
     */
    int loadLimit;
    List<String> failedIds;
    List<String> timedOutIds;
    // line items already attempted in the current load
    List<String> readyIds;

    /**
     * loadAdUnit must run first, because allLineItems and the adapter map's capacity both read the
     * lineItems list it sets.
     */
    public DefaultMediator(AdUnit adUnit, AdapterCreator adapterFactory) {
        tag = getClass().getSimpleName() + "_" + adUnit.name;

        loadAdUnit(adUnit);

        allLineItems = new ArrayList<>();
        allLineItems.addAll(lineItems);

        this.adapterFactory = adapterFactory;
        this.adapters = Collections.synchronizedMap(new HashMap<String, T>(lineItems.size()));
        // The handler is bound to the main looper, so every loadNext posted through it runs on the
        // main thread.
        this.handler = new TimeoutHandler(this, Looper.getMainLooper());

        this.readyIds = new ArrayList<>();
        // Adapters report failures and loads from other threads too.
        this.failedIds = Collections.synchronizedList(new ArrayList<String>());
        this.timedOutIds = Collections.synchronizedList(new ArrayList<String>());

        LogUtil.d(tag, "create DefaultMediator, adUnit is " + adUnit.adId);
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    /**
     * Replaces the unit and every setting derived from it; called from the constructor and at most
     * once per loadAd when an update is pending.
     */
    private void loadAdUnit(AdUnit adUnit) {
        this.adUnit = adUnit;
        this.loadLimit = this.adUnit.getParallelCount();
        this.strategy = this.adUnit.loadConfig.priority;
        this.lineItems = this.adUnit.getAvailableLineItems();
    }

    @Override
    public final void updateAdUnit(AdUnit adUnit) {
        LogUtil.d(tag, "updateAdUnit");
        this.pendingAdUnit = adUnit;
    }

    /**
     * Applies a pending unit and merges its ids into the cumulative id list. Example: old items A,
     * B and new items B, C give allLineItemIds A, B, C, and getUnusedIds then returns A.
     */
    final void updateAdUnitImpl(AdUnit adUnit) {
        LogUtil.d(tag, "updateAdUnitImpl");

        // The old unit's ids must be captured before loadAdUnit replaces lineItems, or they could
        // not be collected later.
        if (allLineItemIds == null) {
            allLineItemIds = new ArrayList<>();
            for (LineItem lineItem : lineItems) {
                allLineItemIds.add(lineItem.lineItemId);
            }
        }

        loadAdUnit(adUnit);

        // Adapters kept for ids present in the new unit receive the new line item settings instead
        // of being rebuilt.
        for (LineItem lineItem : lineItems) {
            AdAdapter adapter = adapters.get(lineItem.lineItemId);
            if (adapter != null) {
                adapter.updateLineItem(lineItem);
            }

            if (!allLineItemIds.contains(lineItem.lineItemId)) {
                allLineItemIds.add(lineItem.lineItemId);
                allLineItems.add(lineItem);
            }
        }

        LogUtil.d(tag, "allLineItemIdList: " + allLineItemIds.toString());
    }

    @Override
    public final void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a load unless one is already running, in which case the call is ignored.
     */
    @Override
    public final void loadAd() {
        if (loading) {
            LogUtil.d(tag, "isLoading");
            return;
        }

        LogUtil.d(tag, "loadAd");

        loading = true;
        // Resets every per-load list and flag so results from the previous load do not count
        // again.
        readyIds.clear();
        started = false;
        notified = false;
        failedIds.clear();
        timedOutIds.clear();

        // The pending unit is applied before ordering, so the new line item list is the one that
        // gets ordered.
        if (pendingAdUnit != null) {
            updateAdUnitImpl(pendingAdUnit);
            pendingAdUnit = null;
        }
        if (adUnit.loadConfig.loadMode == LoadConfig.LoadMode.SHUFFLE) {
            LogUtil.d(tag, "Shuffle Mode, Shuffle LineItem List Start.");
            Collections.shuffle(lineItems);

            for (LineItem lineItem : lineItems) {
                LogUtil.d(tag, lineItem.description);
            }
            LogUtil.d(tag, "Shuffle Mode, Shuffle LineItem List End.");
        } else {
            // Collections.sort is stable, so shuffling first gives line items that compare equal a
            // random order among themselves.
            Collections.shuffle(lineItems);
            Collections.sort(lineItems);
        }
        // The flag must be cleared before posting, or the handler would drop this first LOAD_NEXT.
        handler.destroyed = false;
        handler.sendEmptyMessage(LOAD_NEXT);
    }

    /**
     * Decides, on each pass, whether to report a ready adapter, report failure, or start more
     * adapters. Ready adapters of ids dropped from the current unit win first; then ready current
     * items are weighed by network and strategy; then free slots are filled.
     */
    protected void loadNext() {
        T ad = null;
        int readyCount = 0;

        // A ready adapter left over from a line item no longer in the unit is reported at once,
        // ahead of any strategy.
        List<String> allUnusedLineItemIds = getUnusedIds();
        String firstReadyId = null;

        int unusedReadyCount = 0;
        if (allUnusedLineItemIds != null) {
            for (String allUnusedLineItemId : allUnusedLineItemIds) {
                AdAdapter adapter = adapters.get(allUnusedLineItemId);
                if (adapter != null && adapter.innerIsReady()) {
                    if (firstReadyId == null) {
                        firstReadyId = allUnusedLineItemId;
                    }
                    unusedReadyCount++;
                }
            }
        }

        if (unusedReadyCount > 0) {
            LogUtil.d(tag, "Removed Ready Count is " + String.valueOf(unusedReadyCount));
            notifyLoaded(firstReadyId);
            return;
        }

        // Ready items are recorded in readyIds so they are not started again; firstReadyId is the
        // earliest ready item in list order.
        for (LineItem lineItem : lineItems) {
            ad = getAdapter(lineItem);
            if (ad != null && ad.innerIsReady()) {
                readyCount++;
                if (!readyIds.contains(lineItem.lineItemId)) {
                    readyIds.add(lineItem.lineItemId);
                }

                if (firstReadyId == null) {
                    firstReadyId = lineItem.lineItemId;
                }
            }
        }

        if (readyCount > 0) {
            LogUtil.d(tag, "Ready Count is " + String.valueOf(readyCount));

            LineItem firstReadyLineItem = findLineItem(firstReadyId);
            boolean dspMobLoaded = false;

            // A ready DSPMOB item waits only while a higher-eCPM item is still loading, whatever
            // the strategy is.
            if (firstReadyLineItem != null && firstReadyLineItem.getNetwork() == Network.DSPMOB) {
                dspMobLoaded = true;
            }

            if (dspMobLoaded) {
                LogUtil.d(tag, "DspMob Loaded");
                if (!isHigherEcpmLoading(firstReadyId)) {
                    LogUtil.d(tag, "Not higher Ecpm Than DspMob Is Loading, Loaded");
                    notifyLoaded(firstReadyId);
                    return;
                }
            } else {
                // Under TIME the first ready item is reported at once. Under ECPM it waits for
                // higher-eCPM loads. Example: if A is ready at eCPM 1.5 and B is loading at 2.0,
                // nothing is reported; when B fails, onFailed posts LOAD_NEXT and A is reported.
                // Any other strategy reports nothing on this pass.
                if (strategy == LoadConfig.Priority.TIME) {
                    LogUtil.d(tag, "Time, Loaded");
                    notifyLoaded(firstReadyId);
                    return;
                } else if (strategy == LoadConfig.Priority.ECPM) {
                    if (!isHigherEcpmLoading(firstReadyId)) {
                        LogUtil.d(tag, "Not higher Ecpm Is Loading, Loaded");
                        notifyLoaded(firstReadyId);
                        return;
                    }
                }
            }
        }

        // Every line item has already failed or timed out, so nothing more can succeed.
        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }

        // Being offline ends the load only if nothing is still loading; otherwise the pass
        // continues so running loads can still finish.
        if (!NetworkUtil.isNetworkConnected(WeSdk.getDefault().getContext())) {
            LogUtil.d(tag, "Network Is Not Connected");
            if (countLoading() == 0) {
                LogUtil.d(tag, "Load Failed");
                notifyFailed(AdError.NETWORK_ERROR());
                return;
            }
        }

        // Free slots on this pass. Example: loadLimit 3 with one adapter loading gives 2 new
        // starts at most.
        int canLoadCount = loadLimit - countLoading();
        int loadingItemCount = 0;

        for (LineItem lineItem : lineItems) {
            if (loadingItemCount >= canLoadCount) {
                break;
            }

            // Each line item is attempted at most once per load; items already recorded are
            // skipped.
            if (!readyIds.contains(lineItem.lineItemId)) {
                readyIds.add(lineItem.lineItemId);
            } else {
                continue;
            }

            // Clears away a stale, not-ready adapter first (when reuse is off), so createAdapter
            // builds a fresh one.
            discardAdapter(lineItem);
            ad = createAdapter(lineItem);
            boolean loaded = false;

            if (ad != null) {
                loaded = ad.innerLoadAd();
                if (loaded) {
                    started = true;

                    // The timeout message carries the line item, so the handler knows which item's
                    // deadline expired.
                    Message message = new Message();
                    message.what = REQUEST_TIME_OUT;
                    message.obj = lineItem;

                    handler.sendMessageDelayed(message, lineItem.requestTimeout);
                    LogUtil.d(tag, "Start load: " + lineItem.description);
                    Log.i("Taurus", "Start Load: " + lineItem.description);

                    RemoteConfig.reportTrack(lineItem.requestTrackUrl);
                    LogUtil.d(tag, "Tracker Request: " + lineItem.getNetwork() + ", " + lineItem.getParams());
                    WeSdkTracker.getInstance().trackAdRequest(lineItem);
                } else {
                    // A refused load counts as failed right away, because no adapter callback will
                    // report it.
                    failedIds.add(lineItem.lineItemId);
                    LogUtil.d(tag, "Cannot load adapter");
                }
            } else {
                // Goes through onFailed so the failure is tracked and another LOAD_NEXT is posted.
                onFailed(lineItem.lineItemId, AdError.INVALID_REQUEST().innerMessage("Failed to create adapter: " + lineItem.getNetwork()));
            }

            // Only started loads use up a slot, so a refused or failed item lets the loop try the
            // next one.
            if (loaded) {
                loadingItemCount++;
            }
        }

        // Checked again because attempts on this pass may have added failures.
        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }

        // Every line item has been attempted and none started, so no callback will ever arrive to
        // end the load.
        if (readyIds.size() == lineItems.size()) {
            if (!started) {
                notifyFailed(AdError.INTERNAL_ERROR().innerMessage("No LineItem Started"));
            }
        }
    }

    /**
     * Acts only for a unit that does not reuse adapters: it drops an adapter that is not ready but
     * can load, so createAdapter builds a fresh one. Otherwise an existing adapter is reused.
     */
    final void discardAdapter(LineItem lineItem) {
        if (!this.adUnit.reuseAdapter) {
            AdAdapter adapter = getAdapter(lineItem);
            if (adapter != null && !adapter.innerIsReady() && adapter.innerCanLoad()) {
                adapters.remove(lineItem.lineItemId);
            }
        }
    }

    /**
     * Returns true when each current line item is in failedIds or timedOutIds. It also returns
     * true for an empty list, so a unit with no line items fails right away.
     */
    final boolean isAllFailed() {
        boolean allFailed = true;

        for (LineItem lineItem : lineItems) {
            String lineItemId = lineItem.lineItemId;
            if (!failedIds.contains(lineItemId) && !timedOutIds.contains(lineItemId)) {
                allFailed = false;
                break;
            }
        }
        return allFailed;
    }

    /**
     * Returns true if any adapter that is loading and not expired belongs to a line item with a
     * strictly higher eCPM than the ready one; an unknown ready id is treated as eCPM 0.
     */
    private boolean isHigherEcpmLoading(String readyLineItemKey) {
        LineItem readyLineItem = findLineItem(readyLineItemKey);
        float readyLineItemECPM = readyLineItem != null ? readyLineItem.getEcpm() : 0;
        for (LineItem lineItem : lineItems) {
            AdAdapter adapter = adapters.get(lineItem.lineItemId);
            if (adapter != null) {
                if (adapter.getStatus().isLoading() && !adapter.getStatus().isExpired()) {
                    if (lineItem.getEcpm() > readyLineItemECPM) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Searches only the current unit's line items; ids from earlier units return null, so
     * callbacks for them skip tracking.
     */
    private LineItem findLineItem(String readyLineItemKey) {
        for (LineItem lineItem : lineItems) {
            if (lineItem.lineItemId.equals(readyLineItemKey)) {
                return lineItem;
            }
        }
        return null;
    }

    /**
     * The values are copied into a list first. Iterating a synchronized map's view needs the map's
     * lock, but building the copy does not.
     */
    protected final int countLoading() {
        int count = 0;
        Collection<T> collection = adapters.values();
        List<AdAdapter> list = new ArrayList<>(collection);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdapterStatus status = list.get(i).getStatus();
            if (status.isLoading() && !status.isExpired()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reuses an existing adapter for the id. A new adapter is wired to this mediator and stored;
     * null is returned if the factory gives none.
     */
    protected final T createAdapter(LineItem lineItem) {
        AdAdapter adapter = getAdapter(lineItem);
        if (adapter == null) {
            adapter = adapterFactory.createAdapter(lineItem);
            if (adapter != null) {
                LogUtil.d(tag, "create adapter for " + lineItem.description);
                adapter.setAdListener(this);
                adapters.put(lineItem.lineItemId, (T) adapter);
            } else {
                LogUtil.e(tag, "Failed to create adapter: " + lineItem.getNetwork());
            }
        }
        return (T) adapter;
    }

    final T getAdapter(LineItem lineItem) {
        if (adapters.containsKey(lineItem.lineItemId)) {
            return adapters.get(lineItem.lineItemId);
        }
        return null;
    }

    /**
     * True whenever getReadyAd finds an adapter, including one whose line item is no longer in the
     * current unit.
     */
    @Override
    public final boolean isReady() {
        return getReadyAd() != null;
    }

    /**
     * Ids seen in earlier units but absent from the current one. It returns null until the first
     * unit update has happened.
     */
    final List<String> getUnusedIds() {
        if (allLineItemIds != null) {
            List<String> allUnusedLineItemIds = new ArrayList<>(allLineItemIds);
            for (LineItem lineItem : lineItems) {
                allUnusedLineItemIds.remove(lineItem.lineItemId);
            }
            return allUnusedLineItemIds;
        }
        return null;
    }

    /**
     * Looks in unused ids first, then in current list order, matching the order loadNext uses to
     * pick what it reports.
     */
    @Override
    public final T getReadyAd() {
        T adapter = null;
        List<String> allUnusedLineItemIds = getUnusedIds();
        if (allUnusedLineItemIds != null) {
            for (String allUnusedLineItemId : allUnusedLineItemIds) {
                adapter = adapters.get(allUnusedLineItemId);
                if ((adapter != null) && adapter.innerIsReady()) {
                    return adapter;
                }
            }
        }

        for (LineItem lineItem : lineItems) {
            adapter = adapters.get(lineItem.lineItemId);
            if ((adapter != null) && adapter.innerIsReady()) {
                return adapter;
            }
        }
        return null;
    }

    /**
     * Same order as getReadyAd; no adapter appears twice, because unused ids exclude every current
     * id.
     */
    @Override
    public final List<T> getReadyAds() {
        List<T> readyAds = new ArrayList<>();

        List<String> allUnusedLineItemIds = getUnusedIds();
        if (allUnusedLineItemIds != null) {
            for (String allUnusedLineItemId : allUnusedLineItemIds) {
                T adapter = adapters.get(allUnusedLineItemId);
                if ((adapter != null) && adapter.innerIsReady()) {
                    readyAds.add(adapter);
                }
            }
        }

        for (LineItem lineItem : lineItems) {
            T adapter = adapters.get(lineItem.lineItemId);
            if ((adapter != null) && adapter.innerIsReady()) {
                readyAds.add(adapter);
            }
        }
        return readyAds;
    }

    /**
     * Stops messages, detaches then destroys every adapter, and drops the cumulative id list, so
     * later unused lookups return null.
     */
    @Override
    public final void destroy() {
        LogUtil.d(tag, "destroy()");

        this.listener = null;

        handler.destroyed = true;
        handler.removeMessages(LOAD_NEXT);
        handler.removeMessages(REQUEST_TIME_OUT);

        // The listener is removed before innerDestroy, so callbacks raised while an adapter is
        // destroyed do not reach this mediator.
        for (T adapter : adapters.values()) {
            adapter.setAdListener(null);
            adapter.innerDestroy();
        }

        if (allLineItemIds != null) {
            allLineItemIds.clear();
        }
    }

    /**
     * Stops the handler even if a result was already sent, so no further passes run for this load.
     */
    final void notifyLoaded(String lineItemId) {
        handler.destroyed = true;
        handler.removeMessages(LOAD_NEXT);
        handler.removeMessages(REQUEST_TIME_OUT);
        if (!notified) {
            notified = true;
            if (listener != null) {
                listener.onLoaded(lineItemId);
            }
            // loading is cleared only after the listener returns, so a loadAd called from inside
            // onLoaded is ignored.
            loading = false;

            LineItem lineItem = findLineItem(lineItemId);
            if (lineItem != null) {
                LogUtil.d(tag, "notifyLoaded: " + lineItem.description);
            }
        }
    }

    /**
     * Same shutdown as notifyLoaded. The error is tagged with the unit's id and name, and an empty
     * line item id is reported, since no single item is responsible.
     */
    final void notifyFailed(AdError error) {
        handler.destroyed = true;
        handler.removeMessages(LOAD_NEXT);
        handler.removeMessages(REQUEST_TIME_OUT);

        if (!notified) {
            notified = true;
            if (listener != null) {
                error.innerAdUnitId(adUnit.adId).innerAdUnitName(adUnit.name);
                listener.onFailed("", error);
            }
            loading = false;
            LogUtil.d(tag, "notifyFailed");
        }
    }

    /**
     * Searches the cumulative list, so line items from earlier unit configurations are still
     * found.
     */
    @Override
    public final LineItem getLineItemById(String lineItemId) {
        for (LineItem lineItem : allLineItems) {
            if (lineItem.lineItemId.equals(lineItemId)) {
                return lineItem;
            }
        }
        return null;
    }

    /**
     * A late success removes the id from timedOutIds, so isAllFailed no longer counts that item.
     * On the main thread loadNext runs directly; otherwise a single LOAD_NEXT replaces any pending
     * one.
     */
    @Override
    public void onLoaded(String lineItemId) {
        timedOutIds.remove(lineItemId);

        if (loading) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadNext();
            } else {
                if (!handler.destroyed) {
                    handler.removeMessages(LOAD_NEXT);
                    handler.sendEmptyMessage(LOAD_NEXT);
                }
            }
        }

        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onAdLoaded, LineItem is " + lineItem.description);
            Log.i("Taurus", "onAdLoaded, LineItem is " + lineItem.description);
            RemoteConfig.reportTrack(lineItem.successTrackUrl);
            LogUtil.d(tag, "Tracker Success: " + lineItem.getNetwork() + ", " + lineItem.getParams());
            WeSdkTracker.getInstance().trackAdLoaded(lineItem);
        }

        // Load duration in milliseconds, taken from the adapter's status timestamps and logged.
        AdAdapter adapter = adapters.get(lineItemId);
        if (adapter != null) {
            final AdapterStatus status = adapter.getStatus();
            long loadedSpentTime = status.loadFinishTime - status.loadStartTime;
            int time = (int) loadedSpentTime / 100;
            LogUtil.d(tag, "loadedSpentTime is " + loadedSpentTime + ", time is " + time);
        }
    }

    /**
     * Tracking is reported before the outer listener hears of the click.
     */
    @Override
    public final void onClicked(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onAdClicked, LineItem is " + lineItem.description);
            Log.i("Taurus", "onAdClicked, LineItem is " + lineItem.description);

            RemoteConfig.reportTrack(lineItem.clickTrackUrl);
            LogUtil.d(tag, "Tracker Click: " + lineItem.getNetwork() + ", " + lineItem.getParams());
            WeSdkTracker.getInstance().trackAdClicked(lineItem);
        }
        if (listener != null) {
            listener.onClicked(lineItemId);
        }
    }

    @Override
    public final void onShown(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onAdShown, LineItem is " + lineItem.description);
            Log.i("Taurus", "onAdShown, LineItem is " + lineItem.description);

            RemoteConfig.reportTrack(lineItem.impTrackUrl);
            LogUtil.d(tag, "Tracker Impl: " + lineItem.getNetwork() + ", " + lineItem.getParams());
            WeSdkTracker.getInstance().trackAdShown(lineItem);
        }
        if (listener != null) {
            listener.onShown(lineItemId);
        }
    }

    @Override
    public final void onClosed(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onAdClosed, LineItem is " + lineItem.description);
            Log.i("Taurus", "onAdClosed, LineItem is " + lineItem.description);
            WeSdkTracker.getInstance().trackAdClosed(lineItem);
        }
        if (listener != null) {
            listener.onClosed(lineItemId);
        }
    }

    /**
     * Records the failure and, while a load runs, replaces any pending LOAD_NEXT with one posted
     * now. It always posts rather than calling loadNext, even on the main thread.
     */
    @Override
    public void onFailed(String lineItemId, AdError error) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            // The error is enriched with network, unit and line item parameters before logging and
            // before any later use.
            error.innerNetwork(lineItem.getNetwork()).innerAdUnitId(adUnit.adId).innerAdUnitName(adUnit.name).innerLineItemParams(lineItem.getParams());
            LogUtil.d(tag, "onAdFailedToLoad, LineItem is " + lineItem.description + ", error is " + error.toString());
            Log.i("Taurus", "onAdFailedToLoad, LineItem is" + lineItem.description + ", Error is " + error.toString());

            WeSdkTracker.getInstance().trackAdFailedToLoad(lineItem);
        }

        AdAdapter adapter = adapters.get(lineItemId);
        if (adapter != null) {
            final AdapterStatus status = adapter.getStatus();
            long failedSpentTime = status.failTime - status.loadStartTime;
            int time = (int) failedSpentTime / 100;
            LogUtil.d(tag, "failedSpentTime is " + failedSpentTime + ", time is " + time);
        }

        failedIds.add(lineItemId);

        if (loading) {
            if (!handler.destroyed) {
                handler.removeMessages(LOAD_NEXT);
                handler.sendEmptyMessage(LOAD_NEXT);
            }
        }
    }

    /**
     * The outer listener must implement RewardedVideoListener, because it is cast to that type
     * here and in the other video callbacks.
     */
    @Override
    public final void onVideoStarted(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onVideoStarted, LineItem is " + lineItem.description);
            Log.i("Taurus", "onVideoStarted, LineItem is " + lineItem.description);
            WeSdkTracker.getInstance().trackVideoStarted(lineItem);
        }

        if (listener != null) {
            ((RewardedVideoListener) listener).onVideoStarted(lineItemId);
        }
    }

    @Override
    public final void onVideoCompleted(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onVideoCompleted, LineItem is " + lineItem.description);
            Log.i("Taurus", "onVideoCompleted, LineItem is " + lineItem.description);
            WeSdkTracker.getInstance().trackVideoCompleted(lineItem);
        }
        if (listener != null) {
            ((RewardedVideoListener) listener).onVideoCompleted(lineItemId);
        }
    }

    @Override
    public final void onRewarded(String lineItemId, RewardedVideoAd.RewardItem rewardItem) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onRewarded, LineItem is " + lineItem.description);
            Log.i("Taurus", "onRewarded, LineItem is " + lineItem.description);
            WeSdkTracker.getInstance().trackRewarded(lineItem);
        }
        if (listener != null) {
            ((RewardedVideoListener) listener).onRewarded(lineItemId, rewardItem);
        }
    }

    /**
     * Closing the video is tracked as a failed reward before the outer listener is told.
     */
    @Override
    public final void onVideoClosed(String lineItemId) {
        LineItem lineItem = findLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(tag, "onRewardFailed, LineItem is " + lineItem.description);
            Log.i("Taurus", "onRewardFailed, LineItem is " + lineItem.description);

            WeSdkTracker.getInstance().trackRewardFailed(lineItem);
        }
        if (listener != null) {
            ((RewardedVideoListener) listener).onVideoClosed(lineItemId);
        }
    }
}
