/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * An ad the SDK renders itself: render() builds a plain view of the slot's express width and
 * reports it; the view reports shown when attached and clicked when tapped.
 */
public final class TTNativeExpressAd extends TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        super(slot, index);
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Renders at once on the caller's thread and never calls onRenderFail. The height is always
     * half the accepted width, and onRenderSuccess is missed if no listener has been set yet.
     */
    public void render() {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, slot.expressWidth,
                context.getResources().getDisplayMetrics());
        final View view = PlainViews.create(context, getTitle(), width, width / 2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
        PlainViews.onAttached(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressWidth / 2);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }
}
