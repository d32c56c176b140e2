package com.we.sdk.core.api.ad;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.ads.BannerAdapter;

/**
 * Every call goes to one BannerAdapter created in the constructor.
 */
public class MixViewAd {

    private BannerAdapter controller;

    public MixViewAd(Context context) {
        controller = new BannerAdapter(context);
    }

    /**
     * Set the ad unit id.
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        controller.setAdUnitId(adUnitId);
    }

    /**
     * Set to support preload ads(HE)
     */
    public void setHE() {
        controller.preloadMode = true;
    }
    
    /**
     * Set custom native ad layout
     * @param adLayout
     */
    public void setNativeAdLayout(NativeAdLayout adLayout) {
        // This and the policy overload below write separate fields, so setting one never clears
        // the other.
        controller.nativeAdLayout = adLayout;
    }
    
    /**
     * Set custom native ad layout
     * @param adLayout
     */
    public void setNativeAdLayout(INativeAdLayoutPolicy adLayout) {
        controller.layoutPolicy = adLayout;
    }

    /**
     * if need to listening the Ad's states, you can set a Listener.
     * @param listener
     */
    public void setAdListener(AdListener listener) {
        controller.adListener = listener;
    }

    /**
     * Load ad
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
     * Get ad view
     */
    public View getAdView() {
    	// The no-argument form goes through getAdView, while the Context form builds the view with
    	// createView using the caller's context.
    	return controller.getAdView();
    }

    /**
     * Get ad view
     */
    public View getAdView(Context context) {
        return controller.createView(context);
    }

    /**
     * Returns the current ad as an untyped Object.
     */
    @Deprecated
	public Object getRa() {
    	return controller.getAd();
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
