/*
 * Shows a countdown as mm:ss or hh:mm:ss text, refreshed once per second by an inner
 * CountDownTimer, and calls a listener when it reaches zero. startCountdown sets the listener and
 * the format and replaces any running timer. Detaching the view from its window cancels the timer,
 * so no further ticks or callback occur after that.
 */
package com.talrarel.earnmoney.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TimerTextView extends AppCompatTextView {

    TickTimer timer;
    OnTimeOverListener listener;
    boolean showHours = false;
    /**
     * Two-digit, zero-padded format applied to each part of the time.
     */
    String timeFormat = "%02d";

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any running countdown of msRemaining milliseconds. A value of zero or less makes
     * the view INVISIBLE, so it keeps its space, and starts no timer, so the listener is never
     * called.
     */
    public final void startCountdown(long msRemaining, OnTimeOverListener _listener, boolean _showHours) {
        listener = _listener;
        showHours = _showHours;
        if (timer != null) timer.cancel();
        setVisibility(msRemaining > 0 ? VISIBLE : INVISIBLE);
        if (msRemaining > 0) {
            timer = new TickTimer(msRemaining);
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnTimeOverListener {
        void timeOver();
    }

    public final class TickTimer extends CountDownTimer {
        private TickTimer(long msecRemaing) {
            super(msecRemaing, 1000L);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onTick(long msecRemaing) {
            // Example: 3,725,000 ms is 3725 s, shown as 01:02:05 with hours or as 02:05 without,
            // because the minutes are taken modulo 60 and the hour is dropped.
            final long secRemaing = msecRemaing / 1000L;

            if (showHours) {
                setText(String.format(timeFormat, (secRemaing/60)/60) + ":" + String.format(timeFormat, (secRemaing/60)%60) + ":"+  String.format(timeFormat, secRemaing % 60));
            } else {
                setText(String.format(timeFormat, (secRemaing / 60) % 60) + ":" + String.format(timeFormat, secRemaing % 60));
            }
        }

        @Override
        public final void onFinish() {
            // A null listener is allowed; the view then just keeps the text of its last tick.
            if (listener != null) {
                listener.timeOver();
            }
        }
    }
}
