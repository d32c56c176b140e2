/*
 * One abstract method, so a lambda can stand in for it.
 */
package com.we.sdk.core.api.listener;

/**
 * Told when the window holding an ad view becomes visible (true) or hidden (false).
 */
public interface VisibilityChangeListener {
    void onVisibilityChange(boolean visible);
}
