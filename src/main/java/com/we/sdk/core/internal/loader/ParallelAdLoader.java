/*
 * Keeps a cache of ready ad adapters filled by starting several line-item loads at once, with a
 * concurrency cap of about half the remaining cache slots. Each loadNext pass counts ready
 * adapters among unused ids and line items, recomputes the cap, starts loads in line-item order,
 * then applies any pending ad unit and reschedules itself five seconds later through the LOAD_NEXT
 * message. Load results go to the parent mediator first and are then forwarded to the listener.
 */
package com.we.sdk.core.internal.loader;

import android.content.Context;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.net.http.HttpUtils;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.util.List;

/**
 * 预加载方式为并发加载的AdLoader
 */
public final class ParallelAdLoader<T extends AdAdapter> extends DefaultMediator<T> {
    private int parallelCount;
    private int cacheLimit;

    public ParallelAdLoader(AdUnit adUnit, int cacheLimit, AdapterCreator adapterCreator) {
        super(adUnit, adapterCreator);
        // A non-positive limit is raised to 1, so the loader always targets at least one cached
        // ad.
        this.cacheLimit = cacheLimit > 0 ? cacheLimit : 1;
        updateParallelCount(this.cacheLimit);
    }

    private void updateParallelCount(int count) {
        // Rounds half up: a count of 5 gives 3, 1 gives 1, and 0 gives 0, which is then raised to
        // 1.
        this.parallelCount = (count + 1) / 2;
        if (parallelCount == 0) {
            parallelCount = 1;
        }
        LogUtil.d(tag, "ParallelCount: " + this.parallelCount);
    }

    @Override
    protected final void loadNext() {
        // 如果没有网络, 5S后再重试
        Context context = WeSdk.getDefault().getContext();
        // Without a network nothing is loaded; the check is simply retried after five seconds.
        if (!HttpUtils.isNetworkAvailable(context)) {
            LogUtil.d(tag, "checkStatus, Network Error");
            scheduleCheck();
            return;
        }

        int readyCount = 0;
        int loadingCount = 0;

        // 未使用的广告中已就绪的数量
        List<String> ids = getUnusedIds();
        if (ids != null) {
            for (String id : ids) {
                AdAdapter adapter = adapters.get(id);
                if (adapter != null && adapter.innerIsReady()) {
                    readyCount++;
                }
            }
        }

        // 已缓存
        int loadedCount = 0;

        for (LineItem lineItem : lineItems) {
            AdAdapter adapter = adapters.get(lineItem.lineItemId);
            if (adapter != null && adapter.innerIsReady()) {
                loadedCount++;
            }
        }

        int ready = readyCount + loadedCount;
        LogUtil.d(tag, "All CacheCount: " + ready);

        // 剩余的缓存大小
        int remain = cacheLimit - readyCount - loadedCount;
        remain = remain < 0 ? 0 : remain;
        LogUtil.d(tag, "Need CacheCount: " + remain);
        updateParallelCount(remain);

        // Loads already in flight reduce how many new ones may start, so this can be zero or
        // negative and the loop then starts nothing.
        loadingCount = parallelCount - countLoading();
        LogUtil.d(tag, "CanStartCount: " + loadingCount);
        // 如果缓存的广告数小于limit, 则加载后续广告, 直到不可以继续加载或加载条数为0
        for (LineItem lineItem : lineItems) {
            if (readyCount >= cacheLimit || loadingCount <= 0) {
                break;
            }

            // Any previous adapter for the line item is discarded before a fresh one is created.
            discardAdapter(lineItem);
            T adapter = createAdapter(lineItem);
            if (adapter == null) {
                LogUtil.d(tag, "Create Adapter Failed, " + lineItem.description);
            } else {
                adapter.getStatus().errorWaitInterval = 10000;
                adapter.getStatus().noFillIntervalMillis = 30000;
                if (adapter.innerIsReady()) {
                    readyCount++;
                    LogUtil.d(tag, "IsReady, " + lineItem.description);
                } else if (adapter.innerLoadAd()) {
                    // Each started load uses up one parallel slot.
                    loadingCount--;
                    // 预加载超时监听
                    handler.sendEmptyMessageDelayed(LOAD_NEXT, lineItem.requestTimeout);
                    LogUtil.d(tag, "StartLoad, " + lineItem.description);
                    RemoteConfig.reportTrack(lineItem.requestTrackUrl);
                    LogUtil.d(tag, "Tracker Request: " + lineItem.getNetwork() + ", " + lineItem.getParams());
                    WeSdkTracker.getInstance().trackAdRequest(lineItem);
                } else {
                    LogUtil.d(tag, "Cannot Load, " + lineItem.description);
                }
            }
        }

        // 更新广告单元
        if (pendingAdUnit != null) {
            updateAdUnitImpl(pendingAdUnit);
            pendingAdUnit = null;
        }
        scheduleCheck();
    }

    private void scheduleCheck() {
        if (handler != null) {
            // Removing queued LOAD_NEXT messages first leaves only one pending check, which also
            // drops any timeout checks scheduled in the loop above.
            handler.removeMessages(LOAD_NEXT);
            handler.sendEmptyMessageDelayed(LOAD_NEXT, 5000L);
        }
    }

    @Override
    public final void onLoaded(String mediaId) {
        // The parent mediator handles the result before the listener is told.
        super.onLoaded(mediaId);
        if (listener != null) {
            listener.onLoaded(mediaId);
        }
        LogUtil.d(tag, "notifyLoaded");
    }

    @Override
    public final void onFailed(String mediaId, AdError error) {
        super.onFailed(mediaId, error);
        if (listener != null) {
            listener.onFailed(mediaId, error);
        }
        LogUtil.d(tag, "notifyFailed");
    }
}
