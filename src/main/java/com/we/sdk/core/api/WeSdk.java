/*
 * Core SDK object that holds the app id, contexts and GDPR flag, schedules work, and during
 * initialize sets up device id storage, shared global state and the image loader. Callers reach it
 * only through the WeSdkProxy returned by getDefault, and each instance method first calls
 * checkProxy, which throws unless a proxy has been created. Work is posted either to a background
 * HandlerThread started when the class loads or to a per-instance MessageHandler. release tears
 * down stored ads, the image loader engine and both disk caches, and it needs initialize and those
 * caches to have been set up first.
 */
package com.we.sdk.core.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.we.sdk.core.api.WeSdkConfiguration.WeSdkRuntimeException;
import com.we.sdk.core.common.cache.GlobalState;
import com.we.sdk.core.common.cache.store.KeyEncoder;
import com.we.sdk.core.common.cache.store.ObjectStorage;
import com.we.sdk.core.common.disk.DiskCacheHolder;
import com.we.sdk.core.common.http.report.cache.TrackDiskCache;
import com.we.sdk.core.common.imageloader.cache.disk.naming.HashCodeFileNameGenerator;
import com.we.sdk.core.common.imageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.we.sdk.core.common.imageloader.cache.memory.impl.LruMemoryCache;
import com.we.sdk.core.common.imageloader.core.DefaultConfigurationFactory;
import com.we.sdk.core.common.imageloader.core.ImageLoader;
import com.we.sdk.core.common.imageloader.core.ImageLoaderConfig;
import com.we.sdk.core.common.imageloader.core.ImageLoaderEngine;
import com.we.sdk.core.common.imageloader.core.ImageLoaderOptions;
import com.we.sdk.core.common.imageloader.core.assist.DecodeFormat;
import com.we.sdk.core.common.imageloader.core.decode.BaseImageDecoder;
import com.we.sdk.core.common.imageloader.core.download.BaseImageDownloader;
import com.we.sdk.core.common.imageloader.utils.FuzzyKeyMatcher;
import com.we.sdk.core.common.imageloader.utils.ImageLog;
import com.we.sdk.core.api.ad.BannerAdView;
import com.we.sdk.core.api.ad.InterstitialAd;
import com.we.sdk.core.api.ad.MixViewAd;
import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.ad.SplashAd;
import com.we.sdk.core.api.ad.feedlist.FeedList;
import com.we.sdk.core.api.ad.mixfull.MixFullScreenAd;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.framework.IFramework;
import com.we.sdk.core.internal.factory.AdFactoryStore;
import com.we.sdk.core.internal.utils.DeviceIdUtil;
import com.we.sdk.core.internal.utils.MessageHandler;
import com.we.sdk.core.internal.utils.Md5Util;
import com.we.sdk.core.internal.utils.RemoteConfig;
import com.we.sdk.core.internal.utils.SpUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provide the basic functions.
 */
@SuppressWarnings("unused")
public final class WeSdk implements IFramework {

    /**
     * Log tag that WeSdkProxy's log calls also use.
     */
    public static final String TAG = "WeSdk";

    /**
     * Static, so one value is shared across the process no matter which instance is in use.
     */
    private static boolean testMode;

    public static void setTestMode(boolean testMode) {
        WeSdk.testMode = testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Static like testMode and only read or written through the two accessors below.
     */
    private static boolean logEnable;

    public static void setLogEnable(boolean logEnable) {
        WeSdk.logEnable = logEnable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }
    /************************************
     * Threads
     ***********************************/
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Handler bound to the worker thread's looper. It is created in initialize, so postMessage
     * drops background posts made before that.
     */
    static class WorkThreadHanlder extends Handler {
        WorkThreadHanlder(Looper looper, Callback callback) {
            super(looper, callback);
        }
    }
    /**
     * Posted Runnables bypass this callback and run directly. For plain messages it handles
     * nothing and returns false, so Handler.handleMessage still runs.
     */
    private static Handler.Callback workCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Background-priority thread that owns the looper used by workHandler.
     */
    private static HandlerThread workThread = new HandlerThread("bg-worker", Process.THREAD_PRIORITY_BACKGROUND);

    static {
        // Started once when the class loads, so the looper exists before initialize asks for it,
        // since getLooper returns null for a thread that has not been started.
        workThread.start();
    }

    private static Handler workHandler;
    /**
     * Foreground queue used by both postMessage and removeMessage.
     */
    private MessageHandler messageHandler = new MessageHandler();

    /************************************
     * Initializations
     ***********************************/
    private static IFramework defaultInstance = new WeSdk().getProxy();
    /**
     * Default instance.
     */
    public static IFramework getDefault() {
        // Returns the proxy, not the WeSdk itself, so each call passes through WeSdkProxy's checks
        // and lifecycle wiring before reaching this class.
        return defaultInstance;
    }
    /**
     * Proxy the interface's implements.
     */
    private WeSdkProxy proxy;
    @Override
    public IFramework getProxy() {
        // Lazily creates the one proxy for this instance. After that, checkProxy stops throwing,
        // and the static default instance triggers this at class load.
        if (proxy == null) {
            proxy = new WeSdkProxy(this);
        }
        return proxy;
    }
    /**
     * Construct method from the default instance.
     */
    private WeSdk() {
    }

    /**
     * Guard run first by each IFramework method here; it throws WeSdkRuntimeException if getProxy
     * was never called on this instance.
     */
    private void checkProxy() {
        if (proxy == null) {
            throw new WeSdkRuntimeException("You must call the method using proxy!");
        }
    }

    /**
     * Set in initialize; getAppId and isDebugMode dereference it, so calling them before
     * initialize throws NullPointerException.
     */
    private WeSdkConfiguration configuration;

    /**
     * The context object of system.
     */
    private Context activity;
    /**
     * The context object of application.
     */
    Context appContext;

    /**
     * Expects a non-empty app id and an Activity context if getActivity will be used. The steps
     * run in order: store the contexts, create the worker handler, persist the app id and device
     * id through SpUtil, init RemoteConfig, fill GlobalState once, then build and install the
     * image loader configuration.
     */
    @Override
    public void initialize(final Context context, final WeSdkConfiguration configuration) {
        checkProxy();
        this.configuration = configuration;
        final String appId = configuration.getAppId();
        if (TextUtils.isEmpty(appId)) {
            throw new WeSdkRuntimeException("AppId is null");
        }
        // Kept raw because getActivity casts it to Activity, which throws ClassCastException for
        // other contexts.
        activity = context;
        appContext = context.getApplicationContext();
        // Re-created on each initialize, replacing the static handler but always on the same
        // worker looper.
        workHandler = new WorkThreadHanlder(workThread.getLooper(), workCallback);

        // SpUtil must be bound to the app context before any get or put below.
        SpUtil.getDefault().init(appContext);
        SpUtil.getDefault().putString("app_id", appId);

        // Refresh the stored uuid when the current one differs from it.
        String uuid = SpUtil.getDefault().getString("uuid");
        // No stored uuid yet, so the Android id is fetched and saved as the uuid.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceIdUtil.fetchAndroidId(appContext);
            SpUtil.getDefault().putString("uuid", uuid);
        } else {
            String currentUuid = DeviceIdUtil.fetchAndroidId(appContext);
            // Compares MD5 digests of the stored and current ids; any difference overwrites the
            // stored value so the logged and later-read uuid is current.
            if (!Md5Util.md5(uuid).equals(Md5Util.md5(currentUuid))) {
                SpUtil.getDefault().putString("uuid", currentUuid);
                uuid = currentUuid;
            }
        }
        LogUtil.i(TAG, "uuid: " + uuid);

        RemoteConfig.init(context);

        // GlobalState is filled once per process; the initialized flag keeps a second initialize
        // from replacing its cache, key encoder and storage.
        if (GlobalState.instance == null) {
            GlobalState.instance = new GlobalState();
        }
        GlobalState globalState = GlobalState.instance;
        if (!globalState.initialized) {
            globalState.context = appContext.getApplicationContext();
            globalState.cache = new HashMap<>();
            globalState.keyEncoder = new KeyEncoder('\0');
            globalState.storage = new ObjectStorage();
            globalState.initialized = true;
        }

        // Default image options: cache in memory and on disk, decode to RGB_565 (two bytes per
        // pixel) at exact size.
        ImageLoaderOptions.Builder optionsBuilder = new ImageLoaderOptions.Builder();
        optionsBuilder.cacheOnDisk = true;
        optionsBuilder.cacheInMemory = true;
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        optionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
        optionsBuilder.decodeFormat = DecodeFormat.EXACTLY;
        ImageLoaderOptions options = optionsBuilder.build();

        // Builder fields are set directly: a disk cache size of 50 MB (52,428,800 bytes) and the
        // options above. Each field still null then receives a default from
        // DefaultConfigurationFactory or a base implementation.
        ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(appContext);
        if (configBuilder.diskCache != null) {
            ImageLog.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        configBuilder.diskCacheSize = 50L * 1024 * 1024;
        configBuilder.defaultOptions = options;
        // A missing executor is created here and customExecutor stays false, which lets release
        // shut it down. A preset executor is marked custom so release leaves it running.
        if (configBuilder.taskExecutor == null) {
            configBuilder.taskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize,
                    configBuilder.threadPriority, configBuilder.tasksProcessingType);
        } else {
            configBuilder.customExecutor = true;
        }
        // Same rule for the cached-task executor and customCachedExecutor.
        if (configBuilder.cachedTaskExecutor == null) {
            configBuilder.cachedTaskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize,
                    configBuilder.threadPriority, configBuilder.tasksProcessingType);
        } else {
            configBuilder.customCachedExecutor = true;
        }
        // A disk cache is built only when none was supplied, naming files by hash code unless a
        // generator is already set.
        if (configBuilder.diskCache == null) {
            if (configBuilder.fileNameGenerator == null) {
                configBuilder.fileNameGenerator = new HashCodeFileNameGenerator();
            }
            configBuilder.diskCache = DefaultConfigurationFactory.createDiskCache(configBuilder.context,
                    configBuilder.fileNameGenerator, configBuilder.diskCacheSize,
                    configBuilder.diskCacheFileCount);
        }
        if (configBuilder.memoryCache == null) {
            Context builderContext = configBuilder.context;
            int memoryCacheSize = configBuilder.memoryCacheSize;
            if (memoryCacheSize == 0) {
                // An eighth of the app's memory class, using the large one for largeHeap apps.
                ActivityManager activityManager =
                        (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                        && (builderContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                    memoryClass = activityManager.getLargeMemoryClass();
                }
                // Example: a memory class of 192 gives 192 * 1048576 / 8 = 25,165,824 bytes (24
                // MB) for the LRU cache.
                memoryCacheSize = memoryClass * 1048576 / 8;
            }
            configBuilder.memoryCache = new LruMemoryCache(memoryCacheSize);
        }
        // When the builder flag is set, the chosen cache is wrapped in FuzzyKeyMemoryCache, so the
        // wrap must follow the base cache choice above.
        if (configBuilder.denyMultipleSizesInMemory) {
            configBuilder.memoryCache = new FuzzyKeyMemoryCache(configBuilder.memoryCache, new FuzzyKeyMatcher());
        }
        if (configBuilder.downloader == null) {
            configBuilder.downloader = new BaseImageDownloader(configBuilder.context);
        }
        if (configBuilder.decoder == null) {
            configBuilder.decoder = new BaseImageDecoder(configBuilder.writeLogs);
        }
        if (configBuilder.defaultOptions == null) {
            configBuilder.defaultOptions = new ImageLoaderOptions.Builder().build();
        }
        // Handed to the ImageLoader singleton; release later reads its executors and disk cache
        // back from it.
        ImageLoaderConfig imageLoadConfig = new ImageLoaderConfig(configBuilder);
        ImageLoader.getInstance().init(imageLoadConfig);

        LogUtil.i(TAG, "Sdk has been initialized.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        checkProxy();
    }

    @Override
    public Context getContext() {
        checkProxy();
        return appContext;
    }

    @Override
    public Activity getActivity() {
        checkProxy();
        return (Activity) activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        checkProxy();
        return threadPool;
    }

    /**
     * Background posts go to the worker thread with negative delays clamped to 0 and are dropped
     * while workHandler is null. Foreground posts go to messageHandler: a negative delay wraps r
     * in a MessageHandler Task posted with 0 delay, otherwise r is posted with the given delay.
     * WeSdkProxy posts its report jobs with -1, so they take the Task path.
     */
    @Override
    public void postMessage(Runnable r, boolean inBackground, long delay) {
        checkProxy();
        LogUtil.v(TAG, "call postMessage(): r=" + r + ", inBackground=" + inBackground
                + ", delay=" + delay);
        if (inBackground) {
            if (workHandler != null) {
                delay = (delay < 0) ? 0 : delay;
                workHandler.postDelayed(r, delay);
            }
        } else {
            if (delay < 0) {
                if (messageHandler != null) {
                    messageHandler.post(messageHandler.new Task(r),  0);
                }
            } else {
                if (messageHandler != null) {
                    messageHandler.post(r, delay);
                }
            }
        }
    }

    /**
     * Tries both queues, so r is removed from whichever it was posted to. An exception from one
     * removal is swallowed so the other still runs.
     */
    @Override
    public void removeMessage(Runnable r) {
        checkProxy();
        if (workHandler != null) {
            try {
                workHandler.removeCallbacks(r);
            } catch (Exception e) {
                // Ignore.
            }
        }

        if (messageHandler != null) {
            try {
                messageHandler.remove(r);
            } catch (Exception e) {
                // Ignore.
            }
        }
    }

    /**
     * Destroys stored ads, shuts down SDK-created image executors, closes the image disk cache and
     * clears the crash-log and track caches. It needs initialize to have run, because it
     * dereferences the ImageLoader engine and configuration.
     */
    @Override
    public void release() {
        checkProxy();
        LogUtil.d(TAG, "call destroy()");

        AdFactoryStore factoryStore = AdFactoryStore.getInstance();
        // The static store reference is nulled first, while the local factoryStore keeps the ad
        // map reachable for the loop and clear below.
        AdFactoryStore.instance = null;
        Collection<Object> values = factoryStore.ads.values();
        if (!values.isEmpty()) {
            for (Object o : values) {
                // Each stored ad is destroyed according to its concrete type; objects of any other
                // type are skipped but still dropped by the clear below.
                if (o instanceof BannerAdView) {
                    ((BannerAdView) o).destroy();
                } else if (o instanceof NativeAd) {
                    ((NativeAd) o).destroy();
                } else if (o instanceof InterstitialAd) {
                    ((InterstitialAd) o).destroy();
                } else if (o instanceof RewardedVideoAd) {
                    ((RewardedVideoAd) o).destroy();
                } else if (o instanceof MixViewAd) {
                    ((MixViewAd) o).destroy();
                } else if (o instanceof MixFullScreenAd) {
                    ((MixFullScreenAd) o).destroy();
                } else if (o instanceof SplashAd) {
                    ((SplashAd) o).destroy();
                } else if (o instanceof FeedList) {
                    ((FeedList) o).destroy();
                }
            }
        }
        factoryStore.ads.clear();

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.configuration != null) {
            ImageLog.debug("Destroy ImageLoader", new Object[0]);
        }
        ImageLoaderEngine engine = imageLoader.engine;
        // Only executors this class created (custom flag false) are shut down, and shutdownNow
        // interrupts running image tasks.
        if (!engine.configuration.customExecutor) {
            ((ExecutorService) engine.taskExecutor).shutdownNow();
        }
        if (!engine.configuration.customCachedExecutor) {
            ((ExecutorService) engine.cachedTaskExecutor).shutdownNow();
        }
        // Once its maps are cleared and the disk cache is closed, the engine and configuration are
        // nulled, so the ImageLoader needs initialize again before reuse.
        engine.viewKeys.clear();
        engine.uriLocks.clear();
        imageLoader.configuration.diskCache.close();
        imageLoader.engine = null;
        imageLoader.configuration = null;

        // Both the crash-log and track disk caches must be open; if the crash-log cache is
        // missing, this throws before the track cache is touched.
        if (DiskCacheHolder.diskCache == null) {
            throw new WeSdkRuntimeException("You must call createDiskCache first.");
        }
        DiskCacheHolder.diskCache.clear();
        if (TrackDiskCache.diskCache == null) {
            throw new WeSdkRuntimeException("You must call createDiskCache first.");
        }
        TrackDiskCache.diskCache.clear();
    }

    @Override
    public String getAppId() {
        checkProxy();
        return configuration.getAppId();
    }

    /**
     * False until setGdprConsent is called and held only in this field.
     */
    private boolean gdprConsent;

    @Override
    public boolean isGdprConsent() {
        checkProxy();
        return gdprConsent;
    }

    @Override
    public void setGdprConsent(boolean gdprConsent) {
        checkProxy();
        this.gdprConsent = gdprConsent;
    }

    /**
     * Delegates back to the proxy, whose flag is set at the end of its own initialize.
     */
    @Override
    public boolean isInited() {
        checkProxy();
        return proxy.isInited();
    }

    @Override
    public boolean isDebugMode() {
        checkProxy();
        return configuration.isDebug();
    }

    /**
     * Forwards to the proxy, which passes the activity to LifecycleDispatcher.
     */
    @Override
    public void onBackPressed(Activity activity) {
        checkProxy();
        proxy.onBackPressed(activity);
    }
}
