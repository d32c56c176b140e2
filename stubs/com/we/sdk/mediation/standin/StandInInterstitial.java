/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomInterstitial;

public class StandInInterstitial extends CustomInterstitial {
    private final Context context;
    private final ILineItem lineItem;

    public StandInInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context;
        this.lineItem = lineItem;
    }

    @Override
    public void loadAd() {
        getAdListener().onAdLoaded();
    }

    @Override
    public void show() {
        StandInAdActivity.show(context, lineItem.getName(), false, new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                getAdListener().onAdShown();
            }

            @Override
            public void onClicked() {
                getAdListener().onAdClicked();
            }

            @Override
            public void onPlayed() {
            }

            @Override
            public void onClosed() {
                getAdListener().onAdClosed();
            }
        });
    }

    @Override
    public void destroy() {
    }
}
