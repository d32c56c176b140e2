/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A feed ad whose media is a plain view of the slot's image size, built on first use.
 */
public class TTFeedAd extends TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private View adView;

    TTFeedAd(Context context, AdSlot slot, int index) {
        super(slot, index);
        this.context = context;
        this.slot = slot;
    }

    /**
     * Always a grey box showing the title, built once; no network media is ever loaded.
     */
    public View getAdView() {
        if (adView == null) {
            adView = PlainViews.create(context, getTitle(), slot.imageWidth, slot.imageHeight);
        }
        return adView;
    }
}
