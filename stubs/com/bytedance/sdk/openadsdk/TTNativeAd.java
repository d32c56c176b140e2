/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A plain ad: its texts name the slot's code id and its place in the answer. It has no icon, no
 * logo and no score, and opens a page rather than a download (interaction type 3).
 */
public class TTNativeAd {
    private final String title;

    TTNativeAd(AdSlot slot, int index) {
        title = "Ad " + (index + 1) + " of " + slot.codeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "A plain stand-in ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "Stand-in network";
    }

    public int getAppScore() {
        return 0;
    }

    public TTImage getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getInteractionType() {
        return 3;
    }

    /**
     * A stand-in ad starts no download, so no Activity is needed.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /**
     * Nothing is ever downloaded, so the listener only hears that the download is idle.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        // Calls onIdle at once and keeps no listener, so no progress, finish or install call ever
        // follows, unlike a real download ad.
        listener.onIdle();
    }

    /**
     * Clicks on clickViews report onAdClicked, on creativeViews onAdCreativeClick (a view in both
     * reports the latter). The ad counts as shown once the container is attached to a window.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
        // onAdShow fires as soon as the container is attached to a window, with no check that the
        // ad is actually visible on screen as the SDK makes.
        PlainViews.onAttached(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
