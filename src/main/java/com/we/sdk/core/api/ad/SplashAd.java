package com.we.sdk.core.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.SplashAdapter;

/**
 * Every call goes to one SplashAdapter created in the constructor.
 */
public class SplashAd {

    private SplashAdapter controller;

    public SplashAd(Context context) {
        controller = new SplashAdapter(context);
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
     * If you need to listen to the ad display status,
     * you can set a listener.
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
     * Get the line item of the ready ad
     */
    public ILineItem getReadyLineItem() {
        return controller.getReadyLineItem();
    }
    
    /**
     * The container and bottom area are only stored here. They are read when the adapter shows the
     * ad.
     */
    public void setContainer(ViewGroup container) {
        controller.container = container;
    }
    
    public void setBottomArea(View bottomArea) {
        controller.bottomArea = bottomArea;
    }
    
    /**
     * Both values are stored together, with no check for zero or negative sizes.
     */
    public void setSize(int width, int height) {
    	controller.width = width;
    	controller.height = height;
    }
    
    public void destroy() {
        controller.destroy();
    }

	/**
	 * timeToSkip is passed unchanged to the adapter's startActivity.
	 */
	public void showUnity(int timeToSkip) {
		controller.startActivity(timeToSkip);
	}
    
}
