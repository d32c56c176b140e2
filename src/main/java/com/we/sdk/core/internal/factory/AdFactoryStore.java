/*
 * Lazily creates one shared instance holding a mutable string-keyed map of objects.
 */
package com.we.sdk.core.internal.factory;

import java.util.HashMap;

/**
 * 单例持有的 hashmap
 */

public class AdFactoryStore {
    private final String tag = "AdFactory";

    public static volatile AdFactoryStore instance;

    public HashMap<String, Object> ads;

    private AdFactoryStore() {
        ads = new HashMap<>();
    }

    public static AdFactoryStore getInstance() {
        if (instance == null) {
            synchronized (AdFactoryStore.class) {
                // Rechecked under the lock so two threads passing the first check cannot both
                // construct an instance.
                if (instance == null) {
                    instance = new AdFactoryStore();
                }
            }
        }
        return instance;
    }
}
