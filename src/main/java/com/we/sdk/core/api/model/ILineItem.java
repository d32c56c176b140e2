/*
 * Read-only accessors; WeSdkTracker passes line items to TrackerInfo for logging, and
 * INativeAdLayoutPolicy picks a layout from one.
 */
package com.we.sdk.core.api.model;

import java.util.Map;

/**
 * What an adapter and the app may read of one line item of an ad unit.
 */
public interface ILineItem {
    Map<String, String> getServerExtras();

    Network getNetwork();

    float getEcpm();

    int getPriority();

    String getName();

    BannerAdSize getBannerAdSize();
}
