/*
 * Subclasses still implement onImpression, the one method left abstract; the two overrides here do
 * nothing.
 */
package com.we.sdk.core.api.ad.interaction;

/**
 * For callers that only want the impression: showing and hiding are ignored.
 */
public abstract class SimpleImpressionListener implements ImpressionListener {
    @Override
    public void onVisible() {
    }

    @Override
    public void onHiden() {
    }
}
