/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomNative;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad whose title is the line item's name, bound into the app's layout; clicks come from
 * the interaction area's views, shown once it is in a window.
 */
public class StandInNative extends CustomNative {
    private final ILineItem lineItem;

    public StandInNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.lineItem = lineItem;
    }

    @Override
    public void loadAd() {
        getAdListener().onAdLoaded();
    }

    @Override
    public View getAdView(NativeAdLayout layout) {
        layout.setTitle(lineItem.getName());
        layout.setBody("A plain stand-in ad");
        layout.setCallToAction("Open");
        List<View> clickViews = layout.getAllViewList();
        if (getInteractionArea() == InteractionArea.CALL_TO_ACTION) {
            clickViews = new ArrayList<>();
            clickViews.add(layout.getCallToAction());
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdListener().onAdClicked();
                }
            });
        }
        layout.getRootLayout().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                getAdListener().onAdShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout.getRootLayout();
    }

    @Override
    public void destroy() {
    }
}
