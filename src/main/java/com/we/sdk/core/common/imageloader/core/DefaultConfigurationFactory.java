/*
 * Static factories for the image loader's default thread pool and disk cache.
 */
package com.we.sdk.core.common.imageloader.core;

import android.content.Context;

import com.we.sdk.core.common.cache.DiskCache;
import com.we.sdk.core.common.imageloader.cache.disk.naming.HashCodeFileNameGenerator;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultConfigurationFactory {
    private DefaultConfigurationFactory() {
    }

    /**
     * A fixed pool of daemon threads at the given priority, taking tasks in arrival order.
     */
    public static Executor createExecutor(int threadPoolSize, final int threadPriority, ImageLoaderConfig.QueueType type) {
        // Core and maximum sizes are equal, so the pool never grows or shrinks and the zero
        // keep-alive has no effect. The unbounded LinkedBlockingQueue never rejects a task. A
        // threadPoolSize below 1 makes ThreadPoolExecutor throw IllegalArgumentException.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "wesdk-image");
                        // Daemon threads do not keep the JVM from exiting. Every thread gets the
                        // same name, "wesdk-image".
                        thread.setDaemon(true);
                        // The priority must lie between Thread.MIN_PRIORITY and
                        // Thread.MAX_PRIORITY, or setPriority throws IllegalArgumentException. The
                        // builder's default is 3.
                        thread.setPriority(threadPriority);
                        return thread;
                    }
                });
    }

    /**
     * Images are kept under "images" in the cache dir, named by the generator. The file count is
     * not limited, only the size.
     */
    public static DiskCache createDiskCache(Context context, HashCodeFileNameGenerator fileNameGenerator,
                                            long diskCacheSize, int diskCacheFileCount) {
        return DiskCache.open(context, "images", DiskCache.Mode.DEFAULT, diskCacheSize);
    }
}
