package com.we.sdk.core.api.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.UnityPopupAdAdapter;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.BannerAdController;

import java.util.List;

/**
 * Each instance owns one BannerAdController, created in the constructor with this view, and every
 * public method below forwards to it.
 */
public class BannerAdView extends FrameLayout {

    private BannerAdController controller;

    public BannerAdView(Context context) {
        // All constructors chain to the three-argument one, so the controller is built in one
        // place whichever constructor inflation or code uses.
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        controller = new BannerAdController(context, this);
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
     * Set to support preload ads(HE)
     */
    public void setHE() {
        controller.preloadMode = true;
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
     * Get html with ad content
     */
    public String getHtml() {
        return controller.getHtml();
    }

    /**
     * Load ad
     */
    public void loadAd() {
        controller.load();
    }

    /**
     * Call loadAdUnity() before showUnity
     */
	public void loadAdUnity() {
	    // The flag is set before load() so that this load already sees it; nothing here ever
	    // clears it again.
	    controller.unityLoaded = true;
	    controller.load();
	}
	
	/**
     * Show unity popup, should call loadAdUnity() before call this method
     */
    public void showUnity(int positionId) {
        controller.showUnity(positionId);
    }
    
    /**
     * Show unity popup, should call loadAdUnity() before call this method
     */
    public void showUnity(int x, int y) {
        controller.showUnity(x, y);
    }

    /**
     * Show unity popup, should call loadAdUnity() before call this method
     */
    public void showUnity(int positionId, int... networkIds) {
        // A call with one or two ints binds to the fixed-arity overloads above, not here;
        // showUnity(5, 10) is treated as x 5 and y 10.
        controller.showUnity(positionId, networkIds);
    }
    
    /**
     * Show unity popup, should call loadAdUnity() before call this method
     */
    public void showUnity(int x, int y, int... networkIds) {
        controller.showUnity(x, y, networkIds);
    }

    /**
     * hide unity popup
     */
    public void hideUnity() {
        // The list may be null, so it is checked first. Every adapter in it is hidden, not only
        // the first.
        List<UnityPopupAdAdapter> list = controller.getAdList();
        if(list != null) {
            for (UnityPopupAdAdapter adapter : list) {
                adapter.hideUnity();
            }
        }
    }

    /**
     * Set unity popup position with x
     */
    public void setPositionUnity(int x) {
        controller.updateUnityPosition(x);
    }

    /**
     * Set unity popup position with x and y
     */
    public void setPositionUnity(int x, int y) {
        controller.updateUnityPosition(x, y);
    }

    public void destroy() {
        controller.destroy();
    }

}
