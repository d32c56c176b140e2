/*
 * Runs the rewarded video slot. It keeps only custom rewarded video adapters from line items and
 * shows either the current ad or the first loaded ad whose network id is in a given set. Each of
 * these show paths reports the show straight after the show call, with no visibility check.
 */
package com.we.sdk.core.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.custom.CustomRewardedVideo;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseRewardedVideoAd;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.util.List;

/**
 * Rewarded Video controller.
 * This class calls adapter's api to show ad, and then send
 * corresponding messages to up layer.
 */
public final class RewardedVideoAdapter extends
        BaseAdController<BaseRewardedVideoAd> {
    public RewardedVideoAdapter(Context context) {
        super(context);
    }

    /**
     * Any adapter that is not a custom rewarded video yields null.
     */
    @Override
    protected AdAdapter createAd(LineItem lineItem){
        AdAdapter ret = super.createAd(lineItem);
        if(ret instanceof CustomRewardedVideo){
            return ret;
        } else {
            return null;
        }
    }

    /**
     * With no current ad this does nothing and records nothing.
     */
    public void show() {
        BaseRewardedVideoAd adapter = getCurrentAd();
        if (adapter != null) {
            LogUtil.d(logTag, "show");
            adapter.innerShow();
            trackAdShow(adapter);
        }
    }

    public void show(Activity activity) {
        BaseRewardedVideoAd adapter = getCurrentAd();
        if (adapter != null) {
            LogUtil.d(logTag, "show");
            adapter.innerShow(activity);
            trackAdShow(adapter);
        }
    }

    /**
     * Ads are checked in the order getAdList returns them. The first one whose network id equals
     * any given id is shown. An empty id list, or a null ad list, shows nothing.
     */
    public void showByNetworkId(int... networkIds) {
        LogUtil.d(logTag,  "show" + ", networkIds is:");
        for(int networkId : networkIds){
            LogUtil.d(logTag, "networkId : " + networkId);
        }

        List<BaseRewardedVideoAd> adList = getAdList();
        if (adList != null) {
            showRewardedVideoResult:for (BaseRewardedVideoAd adapter : adList) {
                int networkId = adapter.getNetworkId();
                for(int network : networkIds){
                    if(network == networkId){
                        LogUtil.d(logTag, "show with networkId: " + network);
                        adapter.innerShow();
                        trackAdShow(adapter);
                        // The labeled break leaves both loops, so at most one ad is shown per call
                        // even when several match.
                        break showRewardedVideoResult;
                    }
                }
            }
        }
    }
}
