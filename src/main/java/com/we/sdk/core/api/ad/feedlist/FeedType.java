/*
 * Plain enum with no fields, so only the constant names and their order carry meaning.
 */
package com.we.sdk.core.api.ad.feedlist;

/**
 * The creative kind of a feed item, which picks the layout it is bound into.
 */
public enum FeedType {
    UNKNOWN,
    LARGE_IMAGE,
    SMALL_IMAGE,
    SMALL_IMAGE_VERTICAL,
    GROUP_IMAGE,
    VIDEO
}
