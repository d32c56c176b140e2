/*
 * Wrapper placed in front of WeSdk that callers use as the IFramework; most methods just forward
 * to the delegate. initialize opens the crash-log disk cache, registers activity lifecycle
 * callbacks that feed LifecycleDispatcher, initializes the delegate and starts a remote config
 * refresh. It then queues two foreground jobs that upload stored crash and track files and delete
 * each file's cache entry after upload. postMessage and removeMessage reject null runnables before
 * forwarding, and isInited reports this class's own flag.
 */
package com.we.sdk.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.we.sdk.core.api.WeSdkConfiguration.WeSdkRuntimeException;
import com.we.sdk.core.common.cache.DiskCache;
import com.we.sdk.core.common.disk.DiskCacheHolder;
import com.we.sdk.core.net.http.HttpResponse;
import com.we.sdk.core.net.http.ResponseListener;
import com.we.sdk.core.common.http.report.cache.TrackDiskCache;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.adconfig.AdConfig;
import com.we.sdk.core.internal.framework.IFramework;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.utils.FileUtil;
import com.we.sdk.core.internal.utils.RemoteConfig;
import com.we.sdk.core.internal.utils.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

final class WeSdkProxy implements IFramework {
    /** 代理的接口 */
    private IFramework delegate;

    /**
     * Construct method from the default instance.
     */
    protected WeSdkProxy(IFramework delegate) {
        // The delegate is the WeSdk that created this proxy, so its checkProxy already passes when
        // these calls reach it.
        this.delegate = delegate;
    }

    /**
     * False while initialize runs and set true only when it reaches its end, so an exception
     * partway through leaves it false.
     */
    private boolean initialized;
    /**
     * Kept so a later initialize can unregister the previous callbacks, which keeps lifecycle
     * events from being dispatched twice.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void initialize(Context ctx, WeSdkConfiguration configuration) {
        if (ctx == null) { throw new WeSdkRuntimeException("Context is null"); }
        if (configuration == null) {
            throw new WeSdkRuntimeException("TaurusSdkConfiguration is null");
        }
        // Reset first so isInited reports false if anything below throws.
        initialized = false;

        // Lifecycle callbacks are registered on this context, which must be an Application or the
        // casts below throw ClassCastException.
        Context applicationContext = ctx.getApplicationContext();
        // Opened before the report job is queued, since that job and release both throw while this
        // holder is null. The size limit is 10 * 1024 * 1024 = 10,485,760 bytes.
        DiskCacheHolder.diskCache = DiskCache.open(ctx, "crash-logs", DiskCache.Mode.DEFAULT, 10 * 1024 * 1024);
        // register activity's lifecycle, in place of the callbacks an earlier initialize registered
        if (lifecycleCallbacks != null) {
            ((Application) applicationContext).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LifecycleDispatcher.getInstance().onCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LifecycleDispatcher.getInstance().onStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LifecycleDispatcher.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LifecycleDispatcher.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LifecycleDispatcher.getInstance().onStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                // Ignore.
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LifecycleDispatcher.getInstance().onDestroy(activity);
            }
        });
        // The delegate validates the app id and binds SpUtil and RemoteConfig, which the refresh
        // and report jobs below rely on.
        delegate.initialize(ctx, configuration);

        // On a successful refresh, a fetch of the ad config follows, and its failures are only
        // logged with their status code.
        RemoteConfig.refreshRemoteConfig(new RemoteConfig.SuccessListener() {
            @Override
            public void onSuccess() {
                RemoteConfig.fetchMedcConfig(new ResponseListener<AdConfig>() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        LogUtil.d(WeSdk.TAG, "onFailure: statusCode=" + statusCode);
                    }

                    @Override
                    public <R extends HttpResponse<AdConfig>> void onResponse(R response) {

                    }
                });
            }
        });

        // Posted with delay -1, so WeSdk wraps it in a MessageHandler Task on the foreground queue
        // with 0 delay.
        postMessage(new Runnable() {
            @Override
            public void run() {
                // report crash log
                if (DiskCacheHolder.diskCache == null) {
                    throw new WeSdkRuntimeException("You must call createDiskCache first.");
                }

                List<File> crashFiles = new ArrayList<>();
                File folder = DiskCacheHolder.diskCache.getDirectory();
                if (folder != null) {
                    // Every directory entry except the cache's journal file is treated as a crash
                    // file.
                    for (File file : folder.listFiles()) {
                        if (!"journal".equals(file.getName())) {
                            crashFiles.add(file);
                        }
                    }
                }
                LogUtil.v(WeSdk.TAG, "crash files: " + crashFiles);
                for (final File crashFile : crashFiles) {
                    // Each file is read and uploaded separately, and deletion happens only in the
                    // success callback, so files whose upload does not succeed stay on disk.
                    final String content = FileUtil.readFile(crashFile);
                    RemoteConfig.reportCrash(content, new RemoteConfig.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            if (DiskCacheHolder.diskCache == null) {
                                throw new WeSdkRuntimeException("You must call createDiskCache first.");
                            }
                            // The disk cache key for a file is looked up in SpUtil by its absolute
                            // path. A false result from remove only logs a warning.
                            String key = SpUtil.getDefault().getString(crashFile.getAbsolutePath());
                            if (DiskCacheHolder.diskCache.remove(key)) {
                                LogUtil.v(WeSdk.TAG, "Success to delete file: " + crashFile);
                            } else {
                                LogUtil.w(WeSdk.TAG, "Failed to delete file: " + crashFile);
                            }
                        }
                    });
                }
            }
        }, false, -1);

        // Same pattern for track files through TrackDiskCache, which this initialize does not
        // open, so it must already be set when the job runs or the job throws.
        postMessage(new Runnable() {
            @Override
            public void run() {
                // report track files
                if (TrackDiskCache.diskCache == null) {
                    throw new WeSdkRuntimeException("You must call createDiskCache first.");
                }

                List<File> reportMonitorFiles = new ArrayList<>();
                File folder = TrackDiskCache.diskCache.getDirectory();
                if (folder != null) {
                    for (File file : folder.listFiles()) {
                        if (!"journal".equals(file.getName())) {
                            reportMonitorFiles.add(file);
                        }
                    }
                }
                LogUtil.v(WeSdk.TAG, "track files: " + reportMonitorFiles);
                for (final File file : reportMonitorFiles) {
                    String content = FileUtil.readFile(file);
                    // Deletion happens in onResponse. onFailure ignores the error, so the file
                    // remains for a later attempt.
                    RemoteConfig.sendRequest(content, new ResponseListener<Void>() {
                        @Override
                        public <R extends HttpResponse<Void>> void onResponse(R r) {
                            if (TrackDiskCache.diskCache == null) {
                                throw new WeSdkRuntimeException("You must call createDiskCache first.");
                            }
                            String key = SpUtil.getDefault().getString(file.getAbsolutePath());
                            if (TrackDiskCache.diskCache.remove(key)) {
                                LogUtil.v(WeSdk.TAG, "Success to delete file: " + file);
                            } else {
                                LogUtil.w(WeSdk.TAG, "Failed to delete file: " + file);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String message) {
                            // Ignore
                        }
                    });
                }
            }
        }, false, -1);

        // Set once both jobs are queued, not when they finish, so isInited can be true while
        // uploads are still pending.
        initialized = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public Activity getActivity() {
        return delegate.getActivity();
    }

    @Override
    public ExecutorService getThreadPool() {
        return delegate.getThreadPool();
    }

    @Override
    public void postMessage(Runnable r, boolean inBackground, long delay) {
        // Null runnables are rejected here, before WeSdk logs and posts them.
        if (r == null) { throw new WeSdkRuntimeException("Runnable is null!"); }
        delegate.postMessage(r, inBackground, delay);
    }

    @Override
    public void removeMessage(Runnable r) {
        if (r == null) { throw new WeSdkRuntimeException("Runnable is null!"); }
        delegate.removeMessage(r);
    }

    @Override
    public void release() {
        // The initialized flag is not reset, so isInited stays true after release.
        delegate.release();
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public boolean isGdprConsent() {
        return delegate.isGdprConsent();
    }

    @Override
    public void setGdprConsent(boolean gdprConsent) {
        delegate.setGdprConsent(gdprConsent);
    }

    @Override
    public boolean isInited() {
        return initialized;
    }

    @Override
    public boolean isDebugMode() {
        return delegate.isDebugMode();
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Handled here directly instead of through the delegate, whose onBackPressed would call
        // back into this proxy.
        LifecycleDispatcher.getInstance().onBackPressed(activity);
    }


    @Override
    public IFramework getProxy() {
        // Returns itself, so getProxy on either the proxy or its WeSdk yields this same object.
        return this;
    }
}
