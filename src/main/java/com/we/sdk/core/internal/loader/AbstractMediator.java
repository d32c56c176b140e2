/*
 * Declares what a mediator offers for one ad unit. It can take a new unit configuration, accept a
 * load listener, start a load, return ready adapters and line items, and release everything on
 * destroy.
 */
package com.we.sdk.core.internal.loader;

import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;

import java.util.List;

public abstract class AbstractMediator<T extends AdAdapter> {
    public abstract void updateAdUnit(AdUnit adUnit);

    public abstract void setListener(AdLoadListener listener);

    public abstract boolean isLoading();

    public abstract void loadAd();

    public abstract boolean isReady();

    public abstract T getReadyAd();

    public abstract LineItem getLineItemById(String lineItemId);

    public abstract List<T> getReadyAds();

    public abstract void destroy();
}
