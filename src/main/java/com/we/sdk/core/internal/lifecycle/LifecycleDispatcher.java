/*
 * Single shared fan-out of activity lifecycle events to registered listeners. Each callback loops
 * over the registered set and calls the same method on every listener. Failures are caught and
 * printed per listener, so one failing listener does not stop the rest. Listeners sit in a
 * HashSet, so registering the same one twice keeps one entry, and null is ignored on register and
 * unregister.
 */
package com.we.sdk.core.internal.lifecycle;

import android.app.Activity;

import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A dispatcher to circulate activity's lifecycle
 */
public final class LifecycleDispatcher implements LifecycleListener {

  /**
   * Created lazily on the first getInstance call.
   */
  private static LifecycleDispatcher instance;
  /**
   * A HashSet gives no fixed order for the callbacks.
   */
  private final Set<LifecycleListener> listeners = new HashSet<LifecycleListener>();

  private LifecycleDispatcher() {

  }

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public static synchronized LifecycleDispatcher getInstance() {
    if (instance == null) {
      instance = new LifecycleDispatcher();
    }
    return instance;
  }

  public final void register(LifecycleListener lifecycleListener) {
    if (lifecycleListener == null) {
      return;
    }
    listeners.add(lifecycleListener);
  }

  /**
   * Removes by equals and hashCode, so the caller must pass the same or an equal listener that was
   * registered.
   */
  public final void unregister(LifecycleListener lifecycleListener) {
    if (lifecycleListener == null) {
      return;
    }
    listeners.remove(lifecycleListener);
  }

  @Override
  public final void onCreate(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onCreate(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onStart(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onStart(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onPause(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onPause(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onResume(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onResume(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onRestart(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onRestart(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onStop(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onStop(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onDestroy(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onDestroy(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }

  @Override
  public final void onBackPressed(Activity activity) {
    for (LifecycleListener listener : listeners) {
      try {
        listener.onBackPressed(activity);
      } catch (Exception | Error ignored) {
        ignored.printStackTrace();
      }
    }
  }
}
