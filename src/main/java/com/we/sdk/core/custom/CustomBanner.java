/*
 * Abstract base for custom banners built on UnityPopupAdAdapter. Subclasses supply the view,
 * loading and destroy. getHtml returns null, isReady always reports true, and getAdListener
 * exposes the parent's listener.
 */
package com.we.sdk.core.custom;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.UnityPopupAdAdapter;

public abstract class CustomBanner extends UnityPopupAdAdapter {
    protected CustomBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public abstract View getAdView();

    @Override
    public abstract void loadAd();

    @Override
    public abstract void destroy();

    @Override
    @Deprecated
    public String getHtml() {
        return null;
    }

    /**
     * Returns true whether or not loadAd has finished.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    public final AdListener getAdListener() {
        return super.getListener();
    }
}
