package com.we.sdk.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.listener.RewardedVideoAdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.RewardedVideoAdapter;

/**
 * <p>Api: APIs of RewardedVideoAd.
 */
public class RewardedVideoAd {

    // Internal data
    private RewardedVideoAdapter controller;

    /**
     * Construct an RewardedVideoAd, requires the context provided.
     * @param context Android context.
     */
    public RewardedVideoAd(Context context) {
        // Every call below goes to this single adapter.
        controller = new RewardedVideoAdapter(context);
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
        // Stored as given, with no range check here.
        controller.retryTimes = retryTimes;
    }

    /**
     * Set to support preload ads(HE)
     */
    public void setHE() {
        controller.preloadMode = true;
    }
    
    /**
     * if need to listening the Ad's states, you can set a RewardedVideoAdListener.
     * @param listener
     */
    public void setAdListener(RewardedVideoAdListener listener) {
        controller.adListener = listener;
    }

    /**
     * Load video ad
     */
    public void loadAd() {
        controller.load();
    }

    /**
     * Check if the video ad is ready
     */
    public boolean isReady() {
        return controller.isReady();
    }

    /**
     * Show the video ad.
     */
    public void show() {
        controller.show();
    }

    /**
     * Show the video ad.
     * @param activity 
     */
    public void show(Activity activity) {
        controller.show(activity);
    }

    /**
     * Show the video ad with the given network ids
     */
    public void show(int... networkIds) {
        // A call with no arguments binds to show(), so this overload only runs with at least one
        // int or an explicit array.
        controller.showByNetworkId(networkIds);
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

    /**
     * There are no setters, so the values never change after construction. For example, new
     * RewardItem("coin", 5).toString() gives "RewardItem type is coin, amount is 5". A null type
     * prints as "null".
     */
    public static class RewardItem {
        private String type;
        private int amount;

        public RewardItem(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        public String getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }
        
        
        @Override
        public String toString() {
            return "RewardItem type is " + type + ", amount is " + amount;
        }
    }
    
    /**
     * Holds a user id and a currency as given. Neither is checked for null, and there are no
     * setters.
     */
    public static class RewardInData {

        private String userId;
        private String currency;
        
        public RewardInData(String userId, String currency) {
            super();
            this.userId = userId;
            this.currency = currency;
        }

        public String getUserId() {
            return userId;
        }

        public String getCurrency() {
            return currency;
        }
        
    }
    
}
