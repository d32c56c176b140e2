/*
 * Full-screen controller that accepts banner, native and interstitial adapters, giving native ones
 * the configured layout. showMixFull chooses the display path by adapter type: interstitial
 * instances show themselves, while native and popup views are detached and shown in
 * MixFullAdActivity. That activity's close callback calls the base onClosed directly. The onClosed
 * override drops loader close events for banner and native line items, so the app gets one close
 * for those, from the activity.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.mixfull.MixFullAdActivity;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.ViewUtil;
import com.we.sdk.core.custom.CustomBanner;
import com.we.sdk.core.custom.CustomInterstitial;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adapter.AbstractAdInstance;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseNativeAd;
import com.we.sdk.core.internal.adapter.UnityPopupAdAdapter;
import com.we.sdk.core.internal.adconfig.AdType;
import com.we.sdk.core.internal.adconfig.LineItem;

public final class MixFullAdController extends BaseAdController<AdAdapter> {

    public NativeAdLayout nativeLayout;
    public INativeAdLayoutPolicy layoutPolicy;

    public MixFullAdController(Context context) {

        super(context);
    }

    @Override
    protected final AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = super.createAd(lineItem);
        // Only these three custom types are kept, and the layout is applied only to the native
        // ones; anything else yields null.
        if (adAdapter instanceof CustomBanner || adAdapter instanceof CustomNative || adAdapter instanceof CustomInterstitial) {
            if (adAdapter instanceof BaseNativeAd) {
                applyNativeLayout((BaseNativeAd) adAdapter, nativeLayout, layoutPolicy);
            }
            return adAdapter;
        }
        return null;
    }

    /**
     * Returns the current ready adapter as a plain Object, or null.
     */
    public final Object getAd() {
        return getCurrentAd();
    }

    public void showMixFull(boolean enableBack) {
        final AdAdapter adAdapter = getCurrentAd();
        if (adAdapter != null) {
            if (adAdapter instanceof AbstractAdInstance) {
                ((AbstractAdInstance) adAdapter).innerShow();
                trackAdShow(adAdapter);
            } else if (adAdapter instanceof BaseNativeAd) {
                final View adView = ((BaseNativeAd) adAdapter).innerGetAdView();
                // The view is detached first because Android will not add a view that still has a
                // parent to the activity's layout.
                ViewUtil.removeFromParent(adView);
                final ILineItem lineItem = adAdapter.getReadyLineItem();
                MixFullAdActivity.showNative(context, adView, lineItem, enableBack, new MixFullAdActivity.MixFullAdCloseListener() {
                    @Override
                    public void onClose() {
                        // Calls the base onClosed, skipping this class's filter, so the close
                        // reaches adListener even for a native line item.
                        MixFullAdController.super.onClosed(((LineItem) lineItem).lineItemId);
                    }
                });
            } else if (adAdapter instanceof UnityPopupAdAdapter) {
                final View adView = ((UnityPopupAdAdapter) adAdapter).getAdView();
                ViewUtil.removeFromParent(adView);
                final ILineItem lineItem = adAdapter.getReadyLineItem();
                MixFullAdActivity.showBanner(context, adView, adAdapter.getReadyLineItem(), enableBack, new MixFullAdActivity.MixFullAdCloseListener() {
                    @Override
                    public void onClose() {
                        MixFullAdController.super.onClosed(((LineItem) lineItem).lineItemId);
                    }
                });
            }
        }
    }

    @Override
    public void onClosed(String lineItemId) {
        // A line item not found by id is not filtered, and its close is forwarded.
        LineItem lineItem = adLoader.getLineItemById(lineItemId);
        if (lineItem != null) {
            if (lineItem.adType == AdType.Banner || lineItem.adType == AdType.Native) {
                return;
            }

            // Also catches adapters whose adType is neither Banner nor Native but whose class name
            // contains either word.
            if (lineItem.className.contains("Banner") || lineItem.className.contains("Native")) {
                return;
            }
        }
        super.onClosed(lineItemId);
    }
}
