/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.custom.CustomNativeAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the wanted number of stand-in native ads at once.
 */
public class StandInNativeAds extends CustomNativeAds {
    private final Context context;
    private final ILineItem lineItem;
    private final int wantedAdCount;
    private final List<CustomNative> ads = new ArrayList<>();

    public StandInNativeAds(Context context, ILineItem lineItem, int wantedAdCount) {
        super(context, lineItem, wantedAdCount);
        this.context = context;
        this.lineItem = lineItem;
        this.wantedAdCount = wantedAdCount;
    }

    @Override
    public void loadAd() {
        ads.clear();
        for (int i = 0; i < wantedAdCount; i++) {
            ads.add(new StandInNative(context, lineItem));
        }
        getAdListener().onAdLoaded();
    }

    @Override
    public List<CustomNative> getAds() {
        return ads;
    }

    @Override
    public void destroy() {
        ads.clear();
    }
}
