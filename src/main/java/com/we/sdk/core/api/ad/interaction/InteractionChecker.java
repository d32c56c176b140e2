/*
 * Decides whether an ad container has really been seen on screen, and attaches one click listener
 * across a view tree. checkImpression adds a zero-size probe view to the container. When the
 * probe's window becomes visible, it queues message 4096 on a main-looper handler, and when the
 * window is hidden it removes that message. The handler checks the container's attachment,
 * visibility, alpha, on-screen position and screen lock state. It calls onImpression once per
 * checkImpression call, or re-queues itself every 100 ms until the check passes. destroy stops the
 * handler from acting on further messages.
 */
package com.we.sdk.core.api.ad.interaction;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class InteractionChecker {

    private final String tag = "InteractionChecker";

    private Context context;
    private Handler handler;

    private ViewGroup container;

    private ImpressionListener impressionListener;

    /**
     * Reset by each checkImpression and set on the first passing check, which limits onImpression
     * to one call per checkImpression.
     */
    private boolean impressed;
    private boolean destroyed;

    public InteractionChecker(Context context) {
        this.context = context;

        // The handler runs on the main looper, so every impression check reads view geometry on
        // the UI thread.
        handler = new InnerHandler(this);
    }

    public void checkImpression(final ViewGroup container, final ImpressionListener listener) {
        if (container == null ||
                listener == null) {
            return;
        }

        impressed = false;
        this.container = container;
        this.impressionListener = listener;

        // The probe is a child of the container, so its window visibility changes with the window
        // the container is attached to.
        View checkImpressionView = new CheckWindowVisibilityView(container.getContext(), new WindowVisibilityListener() {
            @Override
            public void onWindowVisibilityChanged(int visibility) {
                if(visibility == View.VISIBLE) {
                    LogUtil.d(tag, "View Is Visible, Check Impression");

                    if(handler != null) {
                        // Removing first keeps at most one pending check, so repeated VISIBLE
                        // events do not start parallel polling loops.
                        handler.removeMessages(4096);
                        handler.sendEmptyMessageDelayed(4096, 0);
                    }

                    if(impressionListener != null) {
                        impressionListener.onVisible();
                    }
                } else {
                    LogUtil.d(tag, "View Is Hiden");

                    if(handler != null) {
                        handler.removeMessages(4096);
                    }

                    if(impressionListener != null) {
                        impressionListener.onHiden();
                    }
                }
            }
        });

        // A probe left by an earlier checkImpression on the same container is removed, so only the
        // new probe and its listener report.
        View oldCheckImpressionView = null;
        int childCount = container.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if(child instanceof CheckWindowVisibilityView) {
                oldCheckImpressionView = child;
                break;
            }
        }

        if(oldCheckImpressionView != null) {
            container.removeView(oldCheckImpressionView);
        }

        container.addView(checkImpressionView, new ViewGroup.LayoutParams(0, 0));
    }

    public void checkClick(View view, List<View> clickViewList, View.OnClickListener onClickListener) {
        // The root view gets the listener first, then each extra view; a null or empty
        // clickViewList only skips the extras.
        checkClick(view, onClickListener);

        if(clickViewList == null ||
                clickViewList.isEmpty()) {
            return;
        }

        for(View clickView : clickViewList) {
            checkClick(clickView, onClickListener);
        }
    }

    public void checkClick(View view, View.OnClickListener onClickListener) {
        if(view == null ||
                onClickListener == null) {
            return;
        }

        // A group and all its descendants get the same listener, replacing any click listener a
        // child already had, so a tap anywhere in the tree reaches onClickListener.
        if(view instanceof ViewGroup) {
            view.setOnClickListener(onClickListener);

            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View child = viewGroup.getChildAt(i);
                checkClick(child, onClickListener);
            }
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    private boolean isViewImpressed() {
        if(context == null) {
            return false;
        }

        if (container == null) {
            return false;
        }

        if (container.getParent() == null) {
            return false;
        }

        if (container.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Below 0.9 alpha the container counts as not seen; the alpha test is skipped before
        // Honeycomb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && container.getAlpha() < 0.9f) {
            return false;
        }

        int width = container.getWidth();
        int height = container.getHeight();

        int[] location = new int[2];
        try {
            container.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return false;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The full width must fit on screen: at x 100 on a 1080-pixel-wide display, a
        // 1000-pixel-wide container fails because 980 is less than 1000.
        if (location[0] < 0 || displayMetrics.widthPixels - location[0] < width) {
            return false;
        }

        // Up to 99% of the height may be off the top or bottom. For height 200 the threshold is
        // 198, so y -198 passes and y -199 fails. With heightPixels 1920, y 1918 overflows by 198
        // and passes, while y 1919 fails.
        int heightThreshold = (int) (height * 99.0 / 100.0);

        if (location[1] < 0 && Math.abs(location[1]) > heightThreshold) {
            return false;
        }

        if (location[1] + height - displayMetrics.heightPixels > heightThreshold) {
            return false;
        }

        if(!isScreenUnlocked()) {
            return false;
        }

        return true;
    }

    /**
     * The screen must be on and not behind the keyguard; any exception or error from these
     * services counts as locked.
     */
    private boolean isScreenUnlocked() {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(pm != null) {
                if (!pm.isScreenOn()) {
                    return false;
                }
            }

            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if(km != null) {
                if (km.inKeyguardRestrictedInputMode()) {
                    return false;
                }
            }
        } catch (Exception | Error e) {
            return false;
        }

        return true;
    }


    public void destroy() {
        // Queued messages stay queued, but the handler ignores them, so polling stops at the next
        // message. The probe stays in the container but reports to no one.
        destroyed = true;
        impressionListener = null;
    }

    /**
     * Passes each window visibility change to the listener after the View's own handling.
     */
    class CheckWindowVisibilityView extends View {

        private WindowVisibilityListener listener;

        public CheckWindowVisibilityView(Context context, WindowVisibilityListener listener) {
            super(context);

            this.listener = listener;
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            LogUtil.d(tag, "onWindowVisibilityChanged: " + visibility);

            super.onWindowVisibilityChanged(visibility);
            if(listener != null) {
                listener.onWindowVisibilityChanged(visibility);
            }
        }

    }

    static interface WindowVisibilityListener {
        public void onWindowVisibilityChanged(int visibility);
    }

    /**
     * Static and holding the checker only weakly, so queued delayed messages do not keep the
     * checker alive; once the checker is collected, messages are dropped.
     */
    static class InnerHandler extends Handler{
        private WeakReference<InteractionChecker> checkerRef;

        InnerHandler(InteractionChecker checker) {
            super(Looper.getMainLooper());

            checkerRef = new WeakReference<>(checker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InteractionChecker checker = checkerRef.get();
            if(checker == null) {
                return;
            }

            if(msg.what == 4096) {
                if(!checker.destroyed) {
                    LogUtil.d(checker.tag, "Check Impression");

                    if (checker.isViewImpressed()) {
                        LogUtil.d(checker.tag, "Is Impressed");

                        // A second passing check after an impression ends the loop without another
                        // callback.
                        if (checker.impressed) {
                            LogUtil.d(checker.tag, "Has Impressed");
                            return;
                        }
                        LogUtil.d(checker.tag, "First Impressed");
                        checker.impressed = true;

                        if (checker.impressionListener != null) {
                            checker.impressionListener.onImpression();
                        }
                    } else {
                        LogUtil.d(checker.tag, "Not Impressed, Check Impression Delay");
                        // Polls again in 100 ms; the loop ends on impression, on destroy, or when
                        // a hidden window removes the message.
                        sendEmptyMessageDelayed(4096, 100);
                    }
                }

            }
        }
    }



}
