/*
 * One eagerly created instance routes every public method through track with a fixed event label.
 * track writes a single debug line to LogUtil, tagged WeSdkTracker, holding the label and the
 * TrackerInfo built from the line item. Nothing else is stored or sent by this code.
 */
package com.we.sdk.core.api.tracker;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;

/**
 * Records each ad event of a line item as a TrackerInfo in the SDK log.
 */
public final class WeSdkTracker {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final WeSdkTracker instance = new WeSdkTracker();

    private WeSdkTracker() {
    }

    public static WeSdkTracker getInstance() {
        return instance;
    }

    private void track(String event, ILineItem lineItem) {
        // The line reads as the label, a comma and space, then the TrackerInfo text, as in
        // "clicked, " followed by the info.
        LogUtil.d("WeSdkTracker", event + ", " + TrackerInfo.fromLineItem(lineItem));
    }

    public void trackAdRequest(ILineItem lineItem) {
        track("request", lineItem);
    }

    public void trackAdLoaded(ILineItem lineItem) {
        track("loaded", lineItem);
    }

    public void trackAdFailedToLoad(ILineItem lineItem) {
        track("failed", lineItem);
    }

    public void trackAdCallShow(ILineItem lineItem) {
        // Logged as "call show", a label distinct from trackAdShown's "shown", so the two stay
        // apart in the log.
        track("call show", lineItem);
    }

    public void trackAdShown(ILineItem lineItem) {
        track("shown", lineItem);
    }

    public void trackAdClicked(ILineItem lineItem) {
        track("clicked", lineItem);
    }

    public void trackAdClosed(ILineItem lineItem) {
        track("closed", lineItem);
    }

    public void trackVideoStarted(ILineItem lineItem) {
        track("video started", lineItem);
    }

    public void trackVideoCompleted(ILineItem lineItem) {
        track("video completed", lineItem);
    }

    public void trackRewarded(ILineItem lineItem) {
        track("rewarded", lineItem);
    }

    public void trackRewardFailed(ILineItem lineItem) {
        track("reward failed", lineItem);
    }
}
