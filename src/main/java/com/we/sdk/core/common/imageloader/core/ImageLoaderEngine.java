/*
 * Runs each display request. It builds a memory key from URL and size and answers from memory on
 * the caller's thread. Otherwise it loads the image on an executor and posts the bitmap to the
 * main thread. viewKeys ties each view to its latest key so stale results are dropped, and
 * uriLocks serializes work per URL.
 */
package com.we.sdk.core.common.imageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.we.sdk.core.common.imageloader.utils.ImageLog;
import com.we.sdk.core.net.http.HttpUtils;
import com.we.sdk.core.internal.common.image.model.ImageSize;
import com.we.sdk.core.internal.common.image.target.ImageViewLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads one image for one view: from memory, else from the disk cache on the cached-task
 * executor, else downloaded on the task executor and saved to disk. A view that was given another
 * image meanwhile does not get this one.
 */
public final class ImageLoaderEngine {
    public final ImageLoaderConfig configuration;
    public final Executor taskExecutor;
    public final Executor cachedTaskExecutor;
    /** The memory key each view is waiting for. */
    public final Map<Object, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<Object, String>());
    /** One lock per URL, so a URL is fetched once even when several views ask at the same time. */
    public final Map<String, ReentrantLock> uriLocks = Collections.synchronizedMap(new HashMap<String, ReentrantLock>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageLoaderEngine(ImageLoaderConfig configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.cachedTaskExecutor = configuration.cachedTaskExecutor;
    }

    void display(final String url, final ImageViewLoadListener listener, ImageSize size) {
        // A null size becomes 0 x 0, which the decoder reads as the image's own size.
        final ImageSize target = size != null ? size : new ImageSize(0, 0);
        final String key = url + "_" + target.getWidth() + "x" + target.getHeight();
        final ImageLoaderOptions options = configuration.defaultOptions;
        // Recorded before any lookup, so a newer request for the same view overrides an older one
        // still running. The WeakHashMap lets the view itself be collected.
        viewKeys.put(listener.getImageView(), key);
        Bitmap cached = options.cacheInMemory ? configuration.memoryCache.get(key) : null;
        if (cached != null) {
            // A memory hit is delivered at once on the calling thread, not posted.
            listener.onLoaded(cached);
            return;
        }
        final String fileName = configuration.fileNameGenerator.generate(url);
        // The disk check runs on the calling thread and only picks the executor. If the file is
        // gone by the time load runs, load downloads the image instead.
        Executor executor = configuration.diskCache.get(fileName) != null ? cachedTaskExecutor : taskExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url, fileName, target, options);
                // A failed load delivers nothing, so the view keeps what it had.
                if (bitmap == null) {
                    return;
                }
                if (options.cacheInMemory) {
                    // Stored even if the view has moved on, so a later request for this key hits
                    // memory.
                    configuration.memoryCache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the view's latest key wins. If the view was rebound to another URL
                        // or size meanwhile, this bitmap is dropped.
                        if (key.equals(viewKeys.get(listener.getImageView()))) {
                            listener.onLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url, String fileName, ImageSize target, ImageLoaderOptions options) {
        ReentrantLock lock;
        // Get-or-create runs under the map's monitor, so two threads never create two locks for
        // one URL.
        synchronized (uriLocks) {
            lock = uriLocks.get(url);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(url, lock);
            }
        }
        // A second request for the same URL waits here. If the first saved the file to disk, the
        // second reads it instead of downloading. With cacheOnDisk false, it downloads again.
        lock.lock();
        try {
            byte[] data;
            File file = configuration.diskCache.get(fileName);
            if (file != null) {
                try (InputStream in = new FileInputStream(file)) {
                    data = HttpUtils.readBytes(in);
                }
            } else {
                data = configuration.downloader.download(url);
                if (options.cacheOnDisk) {
                    configuration.diskCache.save(fileName, data);
                }
            }
            // Decoding happens inside the lock, so requests for one URL at different sizes run one
            // after another.
            return configuration.decoder.decode(data, target, options);
        } catch (Exception e) {
            ImageLog.warn("Failed to load " + url + ": " + e);
            return null;
        } finally {
            lock.unlock();
        }
    }
}
