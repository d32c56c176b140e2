/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load on the main thread: an error when the SDK has no app id, the slot no code id
 * or a count below 1, else adCount plain ads.
 */
public final class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * These three checks are the only failures, and all share code 40000; the SDK fetches from its
     * server and can fail or fill fewer ads.
     */
    private String checkRequest(AdSlot slot) {
        if (!TTAdSdk.isInitialized()) {
            return "TTAdSdk is not initialized with an app id";
        }
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            return "code id is empty";
        }
        return slot.adCount < 1 ? "ad count is below 1" : null;
    }

    /**
     * A request that passes always gets exactly adCount ads built locally, posted to the main
     * thread with no network delay.
     */
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final String error = checkRequest(slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(40000, error);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTFeedAd(context, slot, i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        final String error = checkRequest(slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(40000, error);
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTDrawFeedAd(context, slot, i));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        final String error = checkRequest(slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(40000, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, slot, i));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
