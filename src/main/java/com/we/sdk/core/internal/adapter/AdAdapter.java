/*
 * Abstract contract for driving one network line item: it checks whether the ad is ready or may
 * load, starts a load, destroys it, refreshes the line item config and takes a load listener.
 */
package com.we.sdk.core.internal.adapter;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.listener.AdLoadListener;

public abstract class AdAdapter {

    public abstract ILineItem getReadyLineItem();

    public abstract AdapterStatus getStatus();

    public abstract boolean innerIsReady();

    public abstract boolean innerCanLoad();

    public abstract boolean innerLoadAd();

    public abstract void innerDestroy();

    public abstract void updateLineItem(ILineItem networkLineItem);

    public abstract void setAdListener(AdLoadListener adLoadListener);

}
