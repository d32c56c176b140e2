/*
 * Plain holder: a static instance and public mutable fields that nothing here creates, fills or
 * guards, so readers see null until initialisation assigns them.
 */
package com.we.sdk.core.common.cache;

import android.content.Context;

import com.we.sdk.core.common.cache.store.KeyEncoder;
import com.we.sdk.core.common.cache.store.ObjectStorage;

import java.util.Map;

/**
 * The SDK's process-wide state, filled once by the first WeSdk.initialize.
 */
public final class GlobalState {
    public static GlobalState instance;

    public boolean initialized;
    public Context context;
    public Map<String, Object> cache;
    public KeyEncoder keyEncoder;
    public ObjectStorage storage;
}
