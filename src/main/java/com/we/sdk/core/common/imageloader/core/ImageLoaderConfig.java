/*
 * Bundle of executors, caches, downloader, decoder and default options that the engine reads.
 * Callers set the public Builder fields, and the constructor copies them into final fields once.
 */
package com.we.sdk.core.common.imageloader.core;

import android.content.Context;

import com.we.sdk.core.common.cache.DiskCache;
import com.we.sdk.core.common.imageloader.cache.disk.naming.HashCodeFileNameGenerator;
import com.we.sdk.core.common.imageloader.cache.memory.MemoryCache;
import com.we.sdk.core.common.imageloader.core.decode.BaseImageDecoder;
import com.we.sdk.core.common.imageloader.core.download.BaseImageDownloader;

import java.util.concurrent.Executor;

/**
 * The image loader's parts, filled in by WeSdk.initialize through the Builder.
 */
public final class ImageLoaderConfig {
    public final Executor taskExecutor;
    public final Executor cachedTaskExecutor;
    public final boolean customExecutor;
    public final boolean customCachedExecutor;
    public final DiskCache diskCache;
    public final HashCodeFileNameGenerator fileNameGenerator;
    public final MemoryCache memoryCache;
    public final BaseImageDownloader downloader;
    public final BaseImageDecoder decoder;
    public final ImageLoaderOptions defaultOptions;

    /**
     * Copies the parts by reference, so later changes to the builder's fields do not reach this
     * config. The size, count, pool, priority, denyMultipleSizesInMemory and writeLogs settings
     * are not copied here.
     */
    public ImageLoaderConfig(Builder builder) {
        taskExecutor = builder.taskExecutor;
        cachedTaskExecutor = builder.cachedTaskExecutor;
        customExecutor = builder.customExecutor;
        customCachedExecutor = builder.customCachedExecutor;
        diskCache = builder.diskCache;
        fileNameGenerator = builder.fileNameGenerator;
        memoryCache = builder.memoryCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultOptions = builder.defaultOptions;
    }

    /**
     * Tasks run first in, first out.
     */
    public enum QueueType {
        FIFO
    }

    /**
     * A mutable holder with no build method. Callers set its fields and pass it to the
     * ImageLoaderConfig constructor.
     */
    public static final class Builder {
        public final Context context;
        public Executor taskExecutor;
        public Executor cachedTaskExecutor;
        public boolean customExecutor;
        public boolean customCachedExecutor;
        /**
         * Defaults are three threads at priority Thread.NORM_PRIORITY - 2, which is 3.
         */
        public int threadPoolSize = 3;
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        public QueueType tasksProcessingType = QueueType.FIFO;
        public DiskCache diskCache;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public HashCodeFileNameGenerator fileNameGenerator;
        public MemoryCache memoryCache;
        public int memoryCacheSize;
        public boolean denyMultipleSizesInMemory;
        public BaseImageDownloader downloader;
        public BaseImageDecoder decoder;
        public boolean writeLogs;
        public ImageLoaderOptions defaultOptions;

        public Builder(Context context) {
            // Keeps the application context, so a passed Activity is not held.
            this.context = context.getApplicationContext();
        }
    }
}
