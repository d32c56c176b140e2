/*
 * Runs the splash slot. It keeps only custom splash adapters and gives each one the container, the
 * bottom area and the size when it is created. After a load it moves the ad's view into the
 * container unless the ad already renders there, and it reports the show once the container is
 * seen. startActivity is a separate path that launches a splash activity for this ad unit.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.ad.splash.UnitySplashActivity;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.api.utils.ViewUtil;
import com.we.sdk.core.custom.CustomSplash;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseSplashAd;
import com.we.sdk.core.internal.adconfig.LineItem;

/**
 * Splash ad controller that creates custom splash ad according to the specific
 * adapter, puts the loaded ad view into the container and reports its
 * impression to the up layer.
 */
public final class SplashAdapter extends BaseAdController<BaseSplashAd> {
    /**
     * The container and the other three fields are copied into the adapter when it is created, so
     * they must be set before loading. Changes made later reach only adapters created afterwards.
     */
    public ViewGroup container;
    public int width;
    public int height;
    public View bottomArea;

    public SplashAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdAdapter createAd(LineItem lineItem){
        AdAdapter ad = super.createAd(lineItem);
        if(ad instanceof CustomSplash){
            ((CustomSplash)ad).setContainer(container);
            ((CustomSplash)ad).setBottomArea(bottomArea);
            ((CustomSplash)ad).setSize(width, height);
            return ad;
        }else {
            return null;
        }
    }

    /**
     * The impression checker is bound to the container whenever one is set, even when the ad view
     * was not moved into it.
     */
    @Override
    protected void onLoaded() {
        final BaseSplashAd adapter = getCurrentAd();
        if(adapter != null){
            View view = adapter.innerGetAdView();
            // When the ad renders into the container itself, or no container is set, it is not
            // detached or added.
            if(view != null && container != null && view != container){
                LogUtil.d(logTag, "Add Splash View");
                ViewUtil.removeFromParent(view);
                container.removeAllViews();
                container.addView(view);
            }else{
                LogUtil.d(logTag, "View or Container is Null, or View is Container");
            }

            if(container != null){
                new InteractionChecker(context).checkImpression(container, new SimpleImpressionListener() {
                    @Override
                    public void onImpression() {
                        trackAdShow(adapter);
                    }
                });
            }

        }else{
            LogUtil.d(logTag, "Adapter is Null");
        }
    }

    /**
     * This ignores the container and the loaded adapters and passes only the ad unit id and the
     * skip time to the activity.
     */
    public void startActivity(int timeToSkip){
        UnitySplashActivity.start(context, adUnitId, timeToSkip);
    }
}
