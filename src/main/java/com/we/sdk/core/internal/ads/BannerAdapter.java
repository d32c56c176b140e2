/*
 * Runs the banner slot: it keeps custom banner and custom native adapters, hands each one either
 * the shared container or the native layout settings when it is created, and puts the current ad's
 * view centered in one FrameLayout. The container is built lazily by createView and reused.
 * onLoaded swaps in the newly loaded ad's view and, for native ads, reports a show once the
 * container is actually seen.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.custom.CustomBanner;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseNativeAd;
import com.we.sdk.core.internal.adapter.UnityPopupAdAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

/**
 * Banner controller that creates custom banner or native banner ad according to
 * the specific adapter, puts the loaded ad view into a container and reports
 * the impression of native ads to the up layer.
 */
public final class BannerAdapter extends
        BaseAdController<AdAdapter> {
    /**
     * Created once by the first createView call and reused for every later ad, so onLoaded has
     * nothing to fill until a view has been asked for.
     */
    private FrameLayout container;
    /**
     * Used only when a native adapter is created, so it must be set before ads load to take
     * effect.
     */
    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;

    public BannerAdapter(Context context) {
        super(context);
    }

    /**
     * Only custom banner and custom native adapters are kept; any other kind of adapter from the
     * base creation yields null.
     */
    @Override
    protected AdAdapter createAd(LineItem lineItem){
        AdAdapter ad = super.createAd(lineItem);
        // The container is passed by reference at creation time, so it is null if createAd runs
        // before the first createView.
        if(ad instanceof CustomBanner){
            ((CustomBanner)ad).setContainer(container);
            return ad;
        } else if(ad instanceof CustomNative){
            applyNativeLayout((BaseNativeAd)ad, nativeAdLayout, layoutPolicy);
            return ad;
        }
        return null;
    }

    public View getAdView() {
        return createView(context);
    }

    /**
     * On later calls this returns the same container untouched; refreshing its content is left to
     * onLoaded.
     */
    public View createView(Context context){
        if(container == null){
            container = new FrameLayout(context);
            View view = getAdViewOf(context);
            if(view != null){
                // addView gives the child FrameLayout default layout params, so the cast on the
                // next line holds and the ad view can be centered.
                container.addView(view);
                ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.CENTER;
            }
        }
        return container;
    }

    /**
     * Nothing happens before createView has built the container; the ad view is then taken from
     * whichever adapter is current now.
     */
    @Override
    protected void onLoaded() {
        if(container != null){
            Context context = container.getContext();
            final AdAdapter adapter = getCurrentAd();
            // 这里再次尝试取下广告View
            View view = getAdViewOf(context);
            if(view != null){
                // This check skips removing and re-adding the view when the container already
                // shows it, for example when createView ran after the load.
                if(container.getChildAt(0) != view){
                    container.removeAllViews();
                    container.addView(view);
                    ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.CENTER;
                }
            }

            // A new impression checker is started on each load of a native ad, and it reports the
            // show only when the container is seen.
            if(adapter instanceof CustomNative){
                new InteractionChecker(this.context).checkImpression(container, new SimpleImpressionListener() {
                    @Override
                    public void onImpression() {
                        trackAdShow(adapter);
                    }
                });
            }
        }
    }

    /**
     * Unity popup adapters give their own view; native adapters build one with the given context,
     * or without a context when it is null; other adapters give null.
     */
    private View getAdViewOf(Context context){
        AdAdapter ad = getCurrentAd();
        if(ad != null){
            if(ad instanceof UnityPopupAdAdapter){
                return ((UnityPopupAdAdapter)ad).getAdView();
            } else if(ad instanceof BaseNativeAd){
                if(context == null){
                    return ((BaseNativeAd)ad).innerGetAdView();
                }else {
                    return ((BaseNativeAd)ad).innerGetAdView(context);
                }
            }
        }
        return null;
    }

    public Object getAd() {
        return getCurrentAd();
    }
}
