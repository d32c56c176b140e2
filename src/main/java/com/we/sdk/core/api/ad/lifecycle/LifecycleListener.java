/*
 * Each callback receives the activity concerned, covering the usual lifecycle steps plus onRestart
 * and back presses, so an implementer can act on that screen.
 */
package com.we.sdk.core.api.ad.lifecycle;

import android.app.Activity;

/**
 * An adapter's view of the app's activity lifecycle, fed by LifecycleDispatcher.
 */
public interface LifecycleListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);
}
