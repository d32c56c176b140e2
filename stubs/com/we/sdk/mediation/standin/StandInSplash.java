/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomSplash;

/**
 * A splash of the size set by the app (the whole container for 0), with a Skip button that
 * closes it.
 */
public class StandInSplash extends CustomSplash {
    private final Context context;
    private final ILineItem lineItem;
    private View adView;

    public StandInSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context;
        this.lineItem = lineItem;
    }

    @Override
    public void loadAd() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(StandInViews.create(context, lineItem.getName(), new Runnable() {
            @Override
            public void run() {
                getAdListener().onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getAdListener().onAdShown();
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdListener().onAdClosed();
            }
        });
        layout.addView(skip);
        adView = layout;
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
