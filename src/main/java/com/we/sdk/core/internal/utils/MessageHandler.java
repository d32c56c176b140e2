/*
 * Wraps one main-looper Handler for delayed posting and cancelling. Task is a non-static inner
 * class, so it can only be created through a MessageHandler instance.
 */
package com.we.sdk.core.internal.utils;

import android.os.Handler;
import android.os.Looper;

import com.we.sdk.core.api.utils.LogUtil;

/**
 * Runs posted work on the main thread.
 */
public final class MessageHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable r, long delay) {
        // Delay is in milliseconds; 0 queues the runnable behind work already waiting on the main
        // thread.
        handler.postDelayed(r, delay);
    }

    public void remove(Runnable r) {
        // Matches by object identity, so the exact Runnable that was posted must be passed; if a
        // Task wrapped it, pass the Task.
        handler.removeCallbacks(r);
    }

    /**
     * Runs its work and logs what it throws, so a failing task does not stop the main thread.
     */
    public final class Task implements Runnable {
        private final Runnable work;

        public Task(Runnable work) {
            this.work = work;
        }

        @Override
        public void run() {
            try {
                work.run();
            } catch (Exception e) {
                // Only Exception is caught here, so an Error thrown by the work still escapes.
                LogUtil.e("MessageHandler", "task failed", e);
            }
        }
    }
}
