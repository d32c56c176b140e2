/*
 * Implementers that want only the impression can extend SimpleImpressionListener, which stubs the
 * other two.
 */
package com.we.sdk.core.api.ad.interaction;

/**
 * Told when a watched ad view's window shows or hides, and once when the view is first seen.
 */
public interface ImpressionListener {
    void onVisible();

    void onHiden();

    void onImpression();
}
