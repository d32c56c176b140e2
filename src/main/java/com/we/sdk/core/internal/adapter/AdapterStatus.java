package com.we.sdk.core.internal.adapter;

import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.utils.LogUtil;

/**
 * A class to store and calculate ad status
 */

public final class AdapterStatus {
    /**
     * Maximum loading time; 0 or less disables the check
     */
    private final int loadTimeoutMillis;
    /**
     * Ad caching timeout
     * If the ad has not been used readyTimeoutMillis ms after loading, it is treated as expired; a negative number or 0 indicates that the cached ad does not expire
     */
    private final int readyTimeoutMillis;
    /**
     * Time to wait before loading again after a no-fill or load error
     */
    public int noFillIntervalMillis;
    /**
     * Stays 0 unless assigned, so after a non-no-fill error a retry is allowed 1 ms later.
     */
    public int errorWaitInterval = 0;
    public long loadStartTime;
    public long loadFinishTime;
    public long failTime;
    /**
     * Avoid too frequent requests when requesting ads
     */
    private long noFillTime;
    /**
     * noFillTime and errorTime start at 0, so before any failure both interval checks in canLoad
     * pass.
     */
    private long noFillWaitMillis;
    private long errorTime;
    private long errorWaitMillis;
    /**
     * 0: not loaded yet
     */
    int status = 0;
    /**
     * The state before the most recent setStatus. onError uses it to undo a failed load.
     */
    int lastStatus = 0;

    /**
     * Loading the ad is running
     */
    public static final int LOADING = 1;
    /**
     * Indicates that the advertisement is loaded and ready for use
     */
    public static final int READY = 2;
    /**
     * Ad has been consumed
     */
    public static final int DID_USED = 3;

    public AdapterStatus(int loadTimeoutMillis, int readyTimeoutMillis, int noFillIntervalMillis) {
        this.loadTimeoutMillis = loadTimeoutMillis;
        this.readyTimeoutMillis = readyTimeoutMillis;
        this.noFillIntervalMillis = noFillIntervalMillis;
    }

    public final void setStatus(int status) {
        this.lastStatus = this.status;
        this.status = status;
        LogUtil.d("AdapterStatus", "last Status: " + lastStatus + ", status: " + this.status);
    }

    /**
     * Check if it is loading
     */
    public final boolean isLoading() {
        return status == LOADING;
    }

    /**
     * Mark the ad as loading
     */
    public final void startLoading() {
        setStatus(LOADING);
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * Mark the ad as loaded successfully
     */
    public final void markLoaded() {
        loadFinishTime = System.currentTimeMillis();
        setStatus(READY);
    }

    /**
     * Check whether the ad is still loading after more than loadTimeoutMillis since loading started
     */
    public final boolean isExpired() {
        // Example: loadTimeoutMillis 5000, load started at t=1000. At t=6000 it is not yet
        // expired; at t=6001 it is.
        return isLoading() && loadTimeoutMillis > 0 && System.currentTimeMillis() - loadStartTime > loadTimeoutMillis;
    }

    public final void onError(AdError adError) {
        failTime = System.currentTimeMillis();
        if (status == LOADING) {
            // A failed load goes back to the state held before startLoading, not to 0, so an
            // earlier DID_USED or READY is kept.
            setStatus(lastStatus);
        }
        // codes 1 and 3 wait the no-fill interval, other errors the error interval
        boolean noFillError = adError.getCode() == 1 || adError.getCode() == 3;
        // Only one back-off is active at a time. Setting one wait clears the other.
        if (noFillError) {
            noFillTime = System.currentTimeMillis();
            noFillWaitMillis = noFillIntervalMillis;
            errorWaitMillis = 0;
            return;
        }
        errorTime = System.currentTimeMillis();
        errorWaitMillis = errorWaitInterval;
        noFillWaitMillis = 0;
    }

    /**
     * Check if the ad can be loaded: the no-fill and error wait intervals have passed
     * and the ad is neither loading nor ready
     */
    public final boolean canLoad() {

        // Example: noFillIntervalMillis 60000 and a no-fill at t=10000. Loading is allowed again
        // only once now exceeds 70000; at exactly 70000 it is still blocked.
        boolean hasPassNoFillInterval = System.currentTimeMillis() - noFillTime > noFillWaitMillis;
        boolean hasPassErrorInterval = System.currentTimeMillis() - errorTime > errorWaitMillis;

        final boolean isLoading = isLoading();
        final boolean isReady = isReady();
        LogUtil.d("AdapterStatus", "canLoad check, hasPassNoFillInterval is " + hasPassNoFillInterval
            + ", hasPassErrorInterval " + hasPassErrorInterval
            + ", isLoading " + isLoading
            + ", isReady " + isReady);
        return hasPassNoFillInterval && hasPassErrorInterval && !isLoading && !isReady;
    }

    /**
     * Whether the ad is loaded and has not expired in the cache
     */
    public final boolean isReady() {
        // Example: readyTimeoutMillis 30000 and loaded at t=0. From t=30001 a READY ad reports not
        // ready, and canLoad then allows a reload.
        boolean isExpired = readyTimeoutMillis > 0 && System.currentTimeMillis() - loadFinishTime > readyTimeoutMillis;
        return status == READY && !isExpired;
    }

}
