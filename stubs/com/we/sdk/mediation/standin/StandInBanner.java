/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomBanner;

/**
 * A banner of the line item's size showing its name.
 */
public class StandInBanner extends CustomBanner {
    private final Context context;
    private final ILineItem lineItem;
    private View adView;

    public StandInBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context;
        this.lineItem = lineItem;
    }

    @Override
    public void loadAd() {
        adView = StandInViews.create(context, lineItem.getName(), new Runnable() {
            @Override
            public void run() {
                getAdListener().onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getAdListener().onAdShown();
            }
        });
        adView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
        getAdListener().onAdLoaded();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        adView = null;
    }
}
