/*
 * Two callbacks only; the visibility events live in ImpressionListener instead.
 */
package com.we.sdk.core.api.listener;

/**
 * Told when a registered native ad view is clicked or seen.
 */
public interface InteractionListener {
    void onClick();

    void onImpression();
}
