package com.we.sdk.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.InterstitialAdController;

/**
 * Thin wrapper: every call goes to one InterstitialAdController created in the constructor.
 */
public class InterstitialAd {

    // Internal data
    private InterstitialAdController controller;

    /**
     * Construct an InterstitialAd, requires the context provided.
     * @param context Android context.
     */
    public InterstitialAd(Context context) {
        controller = new InterstitialAdController(context);
    }


    /**
     * Set the ad unit id.
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        controller.setAdUnitId(adUnitId);
    }

    public void setAdUnit(AdUnit adUnit) {
        controller.setAdUnit(adUnit);
    }

    /**
     * Set the client side link(CL) value
     */
    public void setCL(int retryTimes) {
        // The value is stored as given, with no range check here.
        controller.retryTimes = retryTimes;
    }

    /**
     * Set to support preload ads(HE)
     */
    public void setHE() {
        controller.preloadMode = true;
    }

    /**
     * if need to listening the Ad's states, you can set a Listener.
     * @param listener
     */
    public void setAdListener(AdListener listener) {
        controller.adListener = listener;
    }

    /**
     * set if support to reuse the ad adapter
     * @param isReuseAdapter
     */
    public void setReuseAdapter(boolean isReuseAdapter) {
        // This only stores the flag. It takes effect in the controller's later loads.
        controller.reuseAdapter = isReuseAdapter;
    }

    /**
     * load ad
     */
    public void loadAd() {
        controller.load();
    }

    /**
     * Check if the ad is ready
     */
    public boolean isReady() {
        return controller.isReady();
    }

    /**
     * Show the ad.
     */
    public void show() {
        controller.showAd();
    }

    /**
     * Show the ad.
     * @param activity 
     */
    public void show(Activity activity) {
        controller.showAd(activity);
    }

    /**
     * A call with no arguments binds to show() above, so this overload only runs with at least one
     * int or an explicit array.
     */
    public void show(int... networkIds) {
        controller.showAd(networkIds);
    }
    
    
    /**
     * Get the line item of the ready ad
     */
    public ILineItem getReadyLineItem() {
        return controller.getReadyLineItem();
    }

    public void destroy() {
        controller.destroy();
    }

}
