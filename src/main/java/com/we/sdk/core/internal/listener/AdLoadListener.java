package com.we.sdk.core.internal.listener;

import com.we.sdk.core.api.listener.AdError;

/**
 * Observer: 广告预加载
 */
public interface AdLoadListener {
    /**
     * Loaded
     */
    void onLoaded(String mediaId);

    /**
     * Failed
     */
    void onFailed(String mediaId, AdError error);

    /**
     * Clk
     */
    void onClicked(String mediaId);

    /**
     * Imp
     */
    void onShown(String mediaId);

    /**
     * Closed
     */
    void onClosed(String mediaId);
}
