/*
 * Deprecated abstract base for a custom adapter that loads several native ads at once and returns
 * them as CustomNative instances. It passes the requested count to NativeAdsAdapter and reports
 * readiness as always true.
 */
package com.we.sdk.core.custom;

import android.content.Context;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.NativeAdsAdapter;

import java.util.List;

@Deprecated
public abstract class CustomNativeAds extends NativeAdsAdapter {

    /**
     * The wanted count goes to the parent unchanged, with no range check here.
     */
    protected CustomNativeAds(Context context, ILineItem lineItem, int wantedAdCount) {
        super(context, lineItem, wantedAdCount);
    }

    protected final AdListener getAdListener() {
        return super.getListener();
    }

    @Override
    public abstract void loadAd();

    @Override
    public abstract List<CustomNative> getAds();

    @Override
    public abstract void destroy();

    @Override
    public boolean isReady() {
        return true;
    }
}
