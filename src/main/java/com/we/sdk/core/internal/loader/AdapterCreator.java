/*
 * Turns a line item into an ad adapter for a loader.
 */
package com.we.sdk.core.internal.loader;

import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

public interface AdapterCreator {
    AdAdapter createAdapter(LineItem lineItem);
}
