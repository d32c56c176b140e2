/*
 * UnitySplashActivity implements it and finishes on close or load failure; RewardedVideoAdListener
 * adds video events on top.
 */
package com.we.sdk.core.api.listener;

/**
 * The app's callbacks for one ad: loaded, shown, clicked, closed, or failed to load.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(AdError adError);
}
