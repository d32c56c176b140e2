/*
 * Contract for the SDK core: initialization, release and its state; the app context and current
 * activity; a shared thread pool; posting and cancelling runnables with a delay, in the background
 * or not; and app-wide settings such as app id, GDPR consent and debug mode.
 */
package com.we.sdk.core.internal.framework;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.WeSdkConfiguration;

import java.util.concurrent.ExecutorService;

/**
 * The SDK's entry points, served by WeSdk behind WeSdkProxy.
 */
public interface IFramework {
    void initialize(Context context, WeSdkConfiguration configuration);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    Context getContext();

    Activity getActivity();

    ExecutorService getThreadPool();

    void postMessage(Runnable r, boolean inBackground, long delay);

    void removeMessage(Runnable r);

    void release();

    String getAppId();

    boolean isGdprConsent();

    void setGdprConsent(boolean gdprConsent);

    boolean isInited();

    boolean isDebugMode();

    void onBackPressed(Activity activity);

    IFramework getProxy();
}
