/*
 * Hosts a banner whose ready adapter is either added as a view into the host FrameLayout or shown
 * as a positioned popup through the adapters' Unity calls. Each showUnity overload records a
 * position (a slot id, or x/y with positionId set to -1) and an optional network filter. It then
 * shows a matching ready adapter, or only moves the one already shown. When unityLoaded is set,
 * onLoaded replays the recorded request once if no show has succeeded yet; otherwise onLoaded puts
 * the current ad's view into the container.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.custom.CustomBanner;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.UnityPopupAdAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.util.List;

public final class BannerAdController extends BaseAdController<UnityPopupAdAdapter> {

    /**
     * Set from outside; chooses between popup mode (replay the recorded show request) and view
     * mode (attach the ad view) when a load completes.
     */
    public boolean unityLoaded;
    private FrameLayout container;
    /**
     * Starts true and is cleared once a show succeeds or a replay starts, so onLoaded replays a
     * request at most once.
     */
    private boolean needShowUnity = true;

    /**
     * -1 means the x/y fields hold the position; any other value is a slot id passed to
     * setPositionUnity(int).
     */
    private int positionId = -1;
    private int positionX;
    private int positionY;
    /**
     * Null means no network filter; otherwise only ready adapters whose getNetworkId() is listed
     * may be shown on replay.
     */
    private int[] networkIds;

    public BannerAdController(Context context, FrameLayout container) {
        super(context);
        this.container = container;
    }

    @Override
    protected final AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = super.createAd(lineItem);
        // Only CustomBanner adapters are accepted and given the host container; any other adapter
        // type yields null.
        if (adAdapter instanceof CustomBanner) {
            ((CustomBanner) adAdapter).setContainer(container);
            return adAdapter;
        }
        return null;
    }

    /**
     * Scans every ready ad; with no loader yet, nothing can be shown, so the result is false.
     */
    private boolean hasShownUnity() {
        if (adLoader != null) {
            for (UnityPopupAdAdapter renderer : adLoader.getReadyAds()) {
                if (renderer.isUnityShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showUnity(final int positionId) {
        this.positionId = positionId;
        // an unfiltered show replays unfiltered
        this.networkIds = null;
        // With no popup shown yet, the current ready ad is shown; if there is none, needShowUnity
        // stays true so the next onLoaded replays this request.
        if (!hasShownUnity()) {
            final UnityPopupAdAdapter unity = getCurrentAd();
            if (unity != null) {
                unity.setPositionUnity(positionId);
                unity.showUnity();
                needShowUnity = false;
            }
            return;
        }

        updateUnityPosition(positionId);
    }

    public final void showUnity(final int x, final int y) {
        positionId = -1;
        this.networkIds = null;
        this.positionX = x;
        this.positionY = y;
        if (!hasShownUnity()) {
            final UnityPopupAdAdapter unity = getCurrentAd();
            if (unity != null) {
                unity.setPositionUnity(x, y);
                unity.showUnity();
                needShowUnity = false;
            }
            return;
        }

        updateUnityPosition(x, y);
    }

    /**
     * Tries ready ads in list order and shows the first whose network id is listed. For ids {3, 7}
     * and ready ads with ids 5, 7, 3, the one with 7 is shown. With no match, or no ids, nothing
     * is shown and needShowUnity stays true.
     */
    public final void showUnity(final int positionId, final int... networkIds) {
        this.positionId = positionId;
        this.networkIds = networkIds;
        LogUtil.d(logTag, "showUnity, networkIds is:");
        for (final int id : networkIds) {
            LogUtil.d(logTag, "networkIds : " + id);
        }

        if (!hasShownUnity()) {
            final List<UnityPopupAdAdapter> adapters = getAdList();
            if (adapters != null) {
                for (final UnityPopupAdAdapter unity : adapters) {
                    final int networkId = unity.getNetworkId();
                    for (final int id : networkIds) {
                        if (id == networkId) {
                            unity.setPositionUnity(positionId);
                            unity.showUnity();
                            this.needShowUnity = false;
                            LogUtil.d(logTag, "showUnity with networkId: " + id);
                            return;
                        }
                    }

                }
            }

            return;
        }

        updateUnityPosition(positionId);
    }

    /**
     * Same filtering as the slot-id overload, but the position is x/y and positionId is reset to
     * -1 so a replay takes the x/y branch.
     */
    public final void showUnity(final int x, final int y, final int... networkIds) {
        positionId = -1;
        this.positionX = x;
        this.positionY = y;
        this.networkIds = networkIds;
        LogUtil.d(logTag, "showUnity, networkIds is:");
        for (final int id : networkIds) {
            LogUtil.d(logTag, "networkId : " + id);
        }

        if (!hasShownUnity()) {
            final List<UnityPopupAdAdapter> adapters = getAdList();
            if (adapters != null) {
                for (final UnityPopupAdAdapter unity : adapters) {
                    final int networkId = unity.getNetworkId();
                    for (final int id : networkIds) {
                        if (id == networkId) {
                            unity.setPositionUnity(x, y);
                            unity.showUnity();
                            this.needShowUnity = false;
                            LogUtil.d(logTag, "showUnity with networkId: " + id);
                            return;
                        }
                    }

                }
            }

            return;
        }

        updateUnityPosition(x, y);
    }


    /**
     * Returns the first ready ad reporting itself shown, or null when none is.
     */
    private UnityPopupAdAdapter getShownUnity() {
        for (final UnityPopupAdAdapter unity : adLoader.getReadyAds()) {
            if (unity.isUnityShown()) {
                return unity;
            }
        }
        return null;
    }

    /**
     * Stores the slot id even when nothing is shown, so a later replay uses the new position.
     */
    public final void updateUnityPosition(final int positionId) {
        this.positionId = positionId;
        final UnityPopupAdAdapter unity = getShownUnity();
        if (unity != null) {
            unity.setPositionUnity(positionId);
        }
    }

    /**
     * Switches to x/y mode by setting positionId to -1 before storing the coordinates.
     */
    public final void updateUnityPosition(final int x, final int y) {
        this.positionId = -1;
        this.positionX = x;
        this.positionY = y;
        final UnityPopupAdAdapter unity = getShownUnity();
        if (unity != null) {
            unity.setPositionUnity(x, y);
        }
    }

    /**
     * Replaces the base five-second reload: a banner controller only hides every ready popup here
     * and does not rerun doLoad.
     */
    @Override
    public final void scheduleRetry() {
        List<UnityPopupAdAdapter> adapters = getAdList();
        if (adapters != null) {
            for (final UnityPopupAdAdapter unity : adapters) {
                unity.hideUnity();
            }
        }
    }

    @Override
    protected final void onLoaded() {
        if (unityLoaded) {
            if (needShowUnity) {
                LogUtil.d(logTag, "isLoadUnity and needShowUnityAfterLoaded");
                // Cleared before the replay, so if the replayed call finds no matching adapter,
                // later loads do not retry it.
                needShowUnity = false;
                // For example, after showUnity(40, 120) positionId is -1, so the replay calls
                // showUnity(40, 120) or its filtered form.
                if (positionId == -1) {
                    LogUtil.d(logTag, "is Custom Position, x is " + positionX + ", y is " + positionY);
                    if (networkIds == null) {
                        showUnity(positionX, positionY);
                    } else {
                        showUnity(positionX, positionY, networkIds);
                    }
                } else {
                    LogUtil.d(logTag, "is not Custom Position, position id " + positionId);
                    if (networkIds == null) {
                        showUnity(positionId);
                    } else {
                        showUnity(positionId, networkIds);
                    }
                }
                return;
            }
        } else {
            // View mode: the container holds only the latest ad view. addView converts the view's
            // params to FrameLayout.LayoutParams, so the cast that follows holds and centers the
            // view.
            final UnityPopupAdAdapter adapter = getCurrentAd();
            if (adapter != null) {
                final View bannerView = adapter.getAdView();
                if (bannerView != null) {
                    container.removeAllViews();
                    container.addView(bannerView);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    bannerView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Null when no ad is ready.
     */
    public final String getHtml() {
        UnityPopupAdAdapter adapter = getCurrentAd();
        if (adapter != null) {
            return adapter.getHtml();
        }
        return null;
    }
}
