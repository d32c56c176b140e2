/*
 * Interstitial controller that keeps only CustomInterstitial adapters. Each show method shows a
 * ready ad and then reports the show to the tracker; when no suitable ad is ready, nothing is
 * shown or tracked.
 */
package com.we.sdk.core.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.custom.CustomInterstitial;
import com.we.sdk.core.internal.adapter.AbstractAdInstance;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.util.List;

public final class InterstitialAdController extends BaseAdController<AbstractAdInstance> {

    public InterstitialAdController(Context context) {

        super(context);
    }


    @Override
    protected final AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = super.createAd(lineItem);
        if (adAdapter instanceof CustomInterstitial) {
            return adAdapter;
        }
        return null;
    }

    /**
     * Shows the current ready ad with the no-argument innerShow.
     */
    public final void showAd() {
        AbstractAdInstance adapter = getCurrentAd();
        if (adapter != null) {
            LogUtil.d(logTag, "show");
            adapter.innerShow();
            trackAdShow(adapter);
        }
    }

    public final void showAd(final Activity activity) {
        AbstractAdInstance adapter = getCurrentAd();
        if (adapter != null) {
            LogUtil.d(logTag, "show");
            adapter.innerShow(activity);
            trackAdShow(adapter);
        }
    }

    /**
     * Shows the first ready ad, in list order, whose network id is listed. For ids {2} and ready
     * ads with ids 4 and 2, the second is shown. With no ready ads, no ids or no match, nothing
     * happens.
     */
    public final void showAd(final int... networkIds) {
        LogUtil.d(logTag, "show, networkIds is:");
        for (final int id : networkIds) {
            LogUtil.d(logTag, "networkId : " + id);
        }

        List<AbstractAdInstance> list = getAdList();
        if (list != null) {
            for (final AbstractAdInstance nativeAd : list) {
                final int networkId = nativeAd.getNetworkId();
                for (final int id : networkIds) {
                    if (id == networkId) {
                        LogUtil.d(logTag, "show with networkId: " + id);
                        nativeAd.innerShow();
                        trackAdShow(nativeAd);
                        return;
                    }
                }

            }
        }
    }
}
