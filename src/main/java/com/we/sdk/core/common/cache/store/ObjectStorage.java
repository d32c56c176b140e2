package com.we.sdk.core.common.cache.store;

/**
 * Where the SDK's cached objects are kept.
 */
public final class ObjectStorage {
}
