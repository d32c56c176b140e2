/*
 * Runs the DefaultMediator flow, but its loadNext walks the line items in list order and reports
 * the first ready item it meets, with no strategy or eCPM checks. Each started item is followed by
 * a delayed LOAD_NEXT after its requestTimeout, so a slow item triggers another pass instead of
 * being marked as timed out.
 */
package com.we.sdk.core.internal.loader;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.utils.NetworkUtil;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.util.List;

public final class SerialMediator<T extends AdAdapter> extends DefaultMediator<T> {

    public SerialMediator(AdUnit adUnit, AdapterCreator adapterCreator) {
        super(adUnit, adapterCreator);
    }

    @Override
    protected final void loadNext() {
        T ad = null;
        int readyCount = 0;
        String firstReadyLineItemId = null;

        // check unused ready
        List<String> allUnusedLineItemIds = getUnusedIds();
        if (allUnusedLineItemIds != null) {
            for (String allUnusedLineItemId : allUnusedLineItemIds) {
                ad = adapters.get(allUnusedLineItemId);
                if (ad != null && ad.innerIsReady()) {
                    if (firstReadyLineItemId == null) {
                        firstReadyLineItemId = allUnusedLineItemId;
                    }
                    readyCount++;
                }
            }
        }

        // As in the parent, a ready adapter of an id dropped from the unit is reported before
        // anything else.
        if (readyCount > 0) {
            LogUtil.d(tag, "Removed Ready Count is " + String.valueOf(readyCount));
            notifyLoaded(firstReadyLineItemId);
            return;
        }

        // check whether all line items failed
        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }

        // Free slots for this pass; each load that starts reduces it by one.
        int canLoadCount = this.loadLimit - countLoading();

        for (LineItem lineItem : lineItems) {
            // check ready
            ad = getAdapter(lineItem);
            // Reports the first ready item in list order; earlier items not yet attempted may
            // already have been started on this same pass.
            if (ad != null && ad.innerIsReady()) {
                notifyLoaded(lineItem.lineItemId);
                break;
            }

            // check network
            if (!NetworkUtil.isNetworkConnected(WeSdk.getDefault().getContext())) {
                LogUtil.d(tag, "Network Is Not Connected");
                if (countLoading() == 0) {
                    LogUtil.d(tag, "Load Failed");
                    notifyFailed(AdError.NETWORK_ERROR());
                    return;
                }
            }

            // start load
            if (canLoadCount <= 0) {
                break;
            }

            if (!readyIds.contains(lineItem.lineItemId)) {
                readyIds.add(lineItem.lineItemId);
            } else {
                continue;
            }

            discardAdapter(lineItem);
            ad = createAdapter(lineItem);
            if (ad == null) {
                // failed to create adapter
                onFailed(lineItem.lineItemId, AdError.INVALID_REQUEST().innerMessage("Failed to create adapter: " + lineItem.getNetwork()));
                continue;
            }

            boolean loaded = ad.innerLoadAd();
            if (loaded) {
                canLoadCount--;
                started = true;
                // A deadline for this item that simply runs another pass. onLoaded and onFailed
                // remove every pending LOAD_NEXT, including these delayed ones, before posting
                // their own.
                handler.sendEmptyMessageDelayed(LOAD_NEXT, lineItem.requestTimeout);
                LogUtil.d(tag, "Start load: " + lineItem.description);

                RemoteConfig.reportTrack(lineItem.requestTrackUrl);
                LogUtil.d(tag, "Tracker Request: " + lineItem.getNetwork() + ", " + lineItem.getParams());
                WeSdkTracker.getInstance().trackAdRequest(lineItem);

                // Stops as soon as the last slot is used rather than checking the next item first.
                if (canLoadCount <= 0) {
                    break;
                }
            } else {
                failedIds.add(lineItem.lineItemId);
                LogUtil.d(tag, "Cannot load adapter: " + lineItem.description);
            }
        }

        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }

        // Every line item has been attempted and none started, so the load must end here with a
        // failure.
        if (readyIds.size() == lineItems.size()) {
            if (!started) {
                notifyFailed(AdError.INTERNAL_ERROR().innerMessage("No LineItem Started"));
            }
        }
    }
}
