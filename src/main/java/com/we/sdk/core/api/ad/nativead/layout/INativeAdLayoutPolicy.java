/*
 * Lets the layout vary per line item, using its network, name, priority or extras.
 */
package com.we.sdk.core.api.ad.nativead.layout;

import com.we.sdk.core.api.model.ILineItem;

/**
 * Picks the layout a native ad of the given line item is bound into.
 */
public interface INativeAdLayoutPolicy {
    NativeAdLayout getNativeAdLayout(ILineItem lineItem);
}
