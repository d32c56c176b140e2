package com.we.sdk.core.api.ad.feedlist;

import android.content.Context;

import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.FeedListAdController;

import java.util.List;

/**
 * Every call goes to one FeedListAdController created in the constructor.
 */
public class FeedList{

    private FeedListAdController controller;
    
    public FeedList(Context context) {
        controller = new FeedListAdController(context);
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
     * Specify the number of the ad needs to acquire
     *
     * @param count The number of ads to acquire
     */
    public void setCount(int count) {
        // Stored as given. No check for zero or negative counts is done here.
        controller.count = count;
    }

    /**
     * If you want to listen to the events of getting Native ad, set a listener.
     * @param listener
     */
    public void setAdListener(AdListener listener) {
        controller.adListener = listener;
    }

    /**
     * Each setter below stores one layout in its own controller field. A layout left unset stays
     * null in the controller.
     */
    public void setDefaultAdLayout(NativeAdLayout adLayout) {
        controller.defaultLayout = adLayout;
    }

    public void setLargeImageAdLayout(NativeAdLayout adLayout) {
        controller.largeImageLayout = adLayout;
    }

    public void setSmallImageAdLayout(NativeAdLayout adLayout) {
        controller.smallImageLayout = adLayout;
    }

    public void setSmallVerticalImageAdLayout(NativeAdLayout adLayout) {
        controller.smallVerticalImageLayout = adLayout;
    }

    public void setGroupImageAdLayout(NativeAdLayout adLayout) {
        controller.groupImageLayout = adLayout;
    }

    public void setVideoAdLayout(NativeAdLayout adLayout) {
        controller.videoLayout = adLayout;
    }

    /**
     * Applied to the controller as a whole, not to any single Feed.
     */
    public void setInteractionArea(InteractionArea interactionArea) {
        controller.interactionArea = interactionArea;
    }
    
    /**
     * Set to support preload ads(HE)
     */
    public void setHE() {
        controller.preloadMode = true;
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
     * Each returned Feed renders through its own CustomFeedList. The raw List type is kept as the
     * controller returns it.
     */
    public List<Feed> getFeedList() {
        return controller.getFeedList();
    }


    public void destroy() {
        controller.destroy();
    }


}
