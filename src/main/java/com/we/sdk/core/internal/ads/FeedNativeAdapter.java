/*
 * Runs a feed native slot. It either loads native adapters from line items or wraps one native ad
 * passed in by the caller, and in that case the wrapped ad is used in place of the loaded one.
 * Each created adapter gets the general layout, the five feed layouts and the interaction area. Ad
 * views are put into one reused FrameLayout, or built with a caller's layout, and each bound view
 * gets an impression checker that reports the show. When no current ad exists, the last ad that
 * supplied a view is reused.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.utils.ViewUtil;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.BaseNativeAd;
import com.we.sdk.core.internal.adconfig.LineItem;

/**
 * Feed Native ad controller that either creates native ads from line items or
 * wraps an ad supplied by the caller.
 * This class puts the ad view into a container and reports its impression to
 * the up layer.
 * There are 5 types of layout : *large image*, *small image*, *small vertical
 * image*, *group image*, *video*.
 */
public final class FeedNativeAdapter extends
        BaseAdController<BaseNativeAd> {

    private FrameLayout container;
    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;
    public NativeAdLayout largeImageAdLayout;
    public NativeAdLayout smallImageAdLayout;
    public NativeAdLayout smallVerticalImageAdLayout;
    public NativeAdLayout groupImageAdLayout;
    public NativeAdLayout videoAdLayout;
    public InteractionArea interactionArea;

    /**
     * Holds only the latest checker; bindImpression destroys the old one before it starts a new
     * one, so at most one view is watched for impressions at a time.
     */
    private InteractionChecker interactionChecker;

    /**
     * The last ad that supplied a view, kept as a fallback for when there is no current ad.
     */
    private BaseNativeAd lastAd;

    /**
     * Overridden so that all base-class logic that reads the current ad sees the caller's ad when
     * one was passed in.
     */
    @Override
    public BaseNativeAd getCurrentAd() {
        return customOrCurrentAd();
    }

    // for auto create ad
    public FeedNativeAdapter(Context context) {
        super(context);
    }

    // for custom create ad
    private BaseNativeAd customAd;

    /**
     * This constructor uses the SDK's default context. It registers itself as the listener of the
     * given ad, so that ad's callbacks reach this controller.
     */
    public FeedNativeAdapter(BaseNativeAd customAd) {
        super(WeSdk.getDefault().getContext());
        this.customAd = customAd;
        this.customAd.setAdListener(this);
    }

    /**
     * Settings are copied into the adapter at creation, so all layout fields and the interaction
     * area must be set before loading. Adapters that are not custom native yield null.
     */
    @Override
    protected AdAdapter createAd(LineItem lineItem){
        AdAdapter created = super.createAd(lineItem);
        if(created instanceof CustomNative){
            BaseNativeAd ad = (BaseNativeAd) created;
            applyNativeLayout(ad, nativeAdLayout, layoutPolicy);

            if (ad != null) {
                ad.setFeedLargeImageAdLayout(largeImageAdLayout);
                ad.setFeedSmallImageAdLayout(smallImageAdLayout);
                ad.setFeedSmallVerticalImageAdLayout(smallVerticalImageAdLayout);
                ad.setFeedGroupImageAdLayout(groupImageAdLayout);
                ad.setFeedVideoAdLayout(videoAdLayout);
            }

            ad.setInteractionArea(interactionArea);

            return ad;
        }
        return null;
    }

    /**
     * A wrapped custom ad decides readiness on its own, and the base check is skipped.
     */
    @Override
    public boolean isReady() {
        if(customAd != null){
            return customAd.innerIsReady();
        }else{
            return super.isReady();
        }
    }

    private BaseNativeAd customOrCurrentAd() {
        if(customAd != null){
            return customAd;
        }else{
            return super.getCurrentAd();
        }
    }

    public View getAdView() {
        return createView(context);
    }

    /**
     * The container is made on the first call only, and the impression is bound only then, since
     * later binds are left to onLoaded. Each call still replaces the container's content with a
     * freshly fetched view.
     */
    public View createView(Context context) {
        boolean first = false;
        if (container == null) {
            container = new FrameLayout(context);
            first = true;
        }
        final BaseNativeAd adapter = customOrCurrentAd();
        if(adapter != null){
            View view = getAdViewOf(context);
            if(view != null){
                // the view may still be attached to another parent
                ViewUtil.removeFromParent(view);
                container.removeAllViews();
                container.addView(view);
                if (first) {
                    bindImpression(container, adapter);
                }
            }
        }
        return container;
    }

    /**
     * Each load puts the new view into an existing container and binds the impression again. The
     * new checker replaces the one bound earlier.
     */
    @Override
    protected void onLoaded() {
        if (container != null) {
            Context context = container.getContext();
            final BaseNativeAd adapter = customOrCurrentAd();
            // 这里再次尝试取下广告View
            View view = getAdViewOf(context);
            if (view != null) {
                container.removeAllViews();
                container.addView(view);
                bindImpression(container, adapter);
            }
        }
    }

    /**
     * Example: when the current ad is gone but an earlier call stored lastAd, the view comes from
     * lastAd with the out-of-date flag true. With a current ad the flag is false, and that ad
     * becomes the new lastAd.
     */
    private View getAdViewOf(Context context) {
        View view = null;
        boolean isOutDate = false;
        BaseNativeAd ad = customOrCurrentAd();
        // 没有当前广告时使用上一个广告
        if (ad == null) {
            isOutDate = true;
            ad = lastAd;
        }
        if (ad != null) {
            lastAd = ad;
            view = ad.innerGetAdView(context, isOutDate);
        }
        return view;
    }

    /**
     * Builds a standalone view with the given layout instead of the container, and uses lastAd
     * when there is no current ad. It returns null when neither exists.
     */
    public View createView(NativeAdLayout nativeAdLayout) {
        // 没有当前广告时使用最后一个
        BaseNativeAd adapter = customOrCurrentAd();
        if (adapter == null) {
            adapter = lastAd;
        }
        if (adapter != null) {
            lastAd = adapter;
            // The second argument is always true here, whether or not the ad came from the lastAd
            // fallback.
            View view = adapter.innerGetAdView(context, true, nativeAdLayout);
            // Impressions are tracked only when the built view is a ViewGroup; any other view is
            // returned unwatched.
            if(view instanceof ViewGroup){
                bindImpression((ViewGroup) view, adapter);
            }
            return view;
        }
        return null;
    }

    private void bindImpression(ViewGroup view, final AdAdapter adapter) {
        if(interactionChecker != null){
            interactionChecker.destroy();
        }
        interactionChecker = new InteractionChecker(context);
        interactionChecker.checkImpression(view, new SimpleImpressionListener() {
            @Override
            public void onImpression() {
                trackAdShow(adapter);
            }
        });
    }
}
