/*
 * Wraps a single CustomNative that is fixed at construction and forwards view requests to it, so
 * the app never handles the adapter type directly.
 */
package com.we.sdk.core.api.ad.nativead;

import android.view.View;

import com.we.sdk.core.custom.CustomNative;

/**
 * One ad of a native ad list, handed to the app by NativeAds.getAds().
 */
public class NativeAdData {
    private final CustomNative ad;

    public NativeAdData(CustomNative ad) {
        this.ad = ad;
    }

    /**
     * The ad bound into its layout, or null when no layout was set.
     */
    public View getAdView() {
        return ad.innerGetAdView();
    }
}
