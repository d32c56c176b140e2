/*
 * Builds ad adapters by reflection from the class name in a line item, using its public (Context,
 * ILineItem) constructor, or (Context, ILineItem, int) for native adapters. Classes resolved by
 * name are kept in a static map; both creators are synchronized on the class, which also guards
 * that plain HashMap. Any lookup or construction failure, Errors included, is printed and turned
 * into a null return.
 */
package com.we.sdk.core.internal.factory;

import android.content.Context;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.NativeAdsAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 动态生成adapter
 *
 */
public final class AdapterFactory {
    /**
     * 已加载的class缓存
     */
    private static HashMap<String, Class<?>> classCache = new HashMap<>();

    /**
     * 创建广告对象
     */
    public static synchronized AdAdapter createAdapter(Context context, LineItem lineItem) {
        Class<?> cls = loadClass(lineItem.className);
        AdAdapter adapter;
        if (cls == null) {
            return null;
        }

        try {
            // Requires a public constructor with exactly these parameter types; otherwise
            // NoSuchMethodException is caught below and null is returned.
            Constructor<?> constructor = cls.getConstructor(Context.class, ILineItem.class);
            adapter = (AdAdapter) constructor.newInstance(context, lineItem);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }

        return adapter;
    }

    public static synchronized NativeAdsAdapter createNativeAdsAdapter(Context context,
                                                                       LineItem lineItem,
                                                                       int adCount) {
        Class<?> cls = loadClass(lineItem.className);
        NativeAdsAdapter adapter;
        if (cls == null) {
            return null;
        }

        try {
            // getConstructor matches declared types exactly, so the third parameter is the int that
            // NativeAdsAdapter declares. The boxed count is unboxed by newInstance.
            Constructor<?> constructor = cls.getConstructor(Context.class, ILineItem.class, int.class);
            adapter = (NativeAdsAdapter) constructor.newInstance(context, lineItem, adCount);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }

        return adapter;
    }

    /**
     * 加载类
     *
     * @param name 类名
     * @return 类
     */
    private static Class<?> loadClass(String name) {
        Class<?> result = classCache.get(name);
        // On a miss Class.forName is tried; failed lookups are not cached, so a missing class is
        // retried on every call.
        if (result == null) {
            try {
                result = Class.forName(name);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            if (result != null) {
                classCache.put(name, result);
            }
        }

        return result;
    }
}
