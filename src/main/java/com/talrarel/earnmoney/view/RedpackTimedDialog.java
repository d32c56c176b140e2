/*
 * Shows a minutes-and-seconds countdown in four digit views and, on the done tap, either displays
 * a loaded full-screen native ad with a 3-second close countdown or dismisses. ClockCountdownTimer
 * splits the remaining time into digits and dismisses its dialog at zero, while
 * TimedFullAdCloseTimer reveals the ad overlay's close button when it ends. The bound fields are
 * filled by RedpackTimedDialog_ViewBinding.
 */
package com.talrarel.earnmoney.view;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;

import java.util.concurrent.TimeUnit;

public class RedpackTimedDialog extends Dialog {
    /**
     * Digit views in reading order: tens of minutes, units of minutes, tens of seconds, units of
     * seconds.
     */
    @BindView(R.id.alert_redpack_timed_min_0_tv)
    TextView clockMin0TV;

    @BindView(R.id.alert_redpack_timed_min_1_tv)
    TextView clockMin1TV;

    @BindView(R.id.alert_redpack_timed_sec_0_tv)
    TextView clockSec0TV;

    @BindView(R.id.alert_redpack_timed_sec_1_tv)
    TextView clockSec1TV;

    @BindView(R.id.alert_redpack_timed_min_sec_split)
    View clockMinSecSplitView;

    @BindView(R.id.redpack_timed_alert_full_ad_layout)
    View fullAdLayout;
    @BindView(R.id.redpack_timed_alert_full_ad_container)
    ViewGroup fullAdContainer;
    @BindView(R.id.redpack_timed_alert_full_ad_close_timer_text)
    TextView fullAdCloseTimerText;
    @BindView(R.id.redpack_timed_alert_full_ad_close_btn)
    View fullAdCloseBtn;

    /**
     * Read only by onDoneClickedAction; when null or without feeds the done tap dismisses.
     */
    private AdLoader.NativeFeedLoader fullAdSlot;

    private TimedFullAdCloseTimer fullAdTimer;

    private ClockCountdownTimer clockTimer;

    protected RedpackTimedDialog() {
        super(null);
    }

    /**
     * Callback function
     */
    @OnClick(R.id.redpack_timed_alert_done_rl)
    void onDoneClickedAction() {
        // Same choice as tryShowFullAd in RedpackDialog: show the ad overlay with its timer and
        // stay open, otherwise dismiss.
        if (fullAdSlot != null && fullAdSlot.hasFeeds()) {
            fullAdLayout.setVisibility(View.VISIBLE);
            fullAdSlot.renderFeed(fullAdContainer);
            this.fullAdTimer = new TimedFullAdCloseTimer();
            this.fullAdTimer.start();
            return;
        }
        dismiss();
    }

    @OnClick(R.id.redpack_timed_alert_full_ad_close_btn)
    void onFullAdCloseAction() {
        dismiss();
    }

    /**
     * Three-second timer ticking each second; at the end the countdown text gives way to the close
     * button.
     */
    final class TimedFullAdCloseTimer extends CountDownTimer {
        private TimedFullAdCloseTimer() {
            super(TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(1));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long remainSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            fullAdCloseTimerText.setText(String.valueOf(remainSec));
        }

        @Override
        public void onFinish() {
            cancel();
            fullAdCloseTimerText.setVisibility(View.GONE);
            fullAdCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the remaining time as minute and second digits and dismisses the dialog when finished
     */
    final class ClockCountdownTimer extends CountDownTimer {
        /**
         * Dialog whose digit views each tick updates and which onFinish dismisses.
         */
        RedpackTimedDialog dialog;
        protected ClockCountdownTimer(){
            super(0, 0);// millisInFuture, countDownInterval
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // two digits each for minutes and seconds
            long totalSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            // For example 125000 ms gives 125 s, so min 2 and sec 5, shown as digits 0, 2, 0, 5;
            // 100 minutes or more make min0 two digits long.
            long min = totalSec / 60;
            long sec = totalSec % 60;
            // Split each sec/min digit
            long min0 = min / 10;
            long min1 = min % 10;
            long sec0 = sec / 10;
            long sec1 = sec % 10;

            dialog.clockMin0TV.setText(String.valueOf(min0));
            dialog.clockMin1TV.setText(String.valueOf(min1));
            dialog.clockSec0TV.setText(String.valueOf(sec0));
            dialog.clockSec1TV.setText(String.valueOf(sec1));
        }

        @Override
        public void onFinish() {
            // All four digits are set to zero before the dialog is dismissed.
            dialog.clockMin0TV.setText("0");
            dialog.clockMin1TV.setText("0");
            dialog.clockSec0TV.setText("0");
            dialog.clockSec1TV.setText("0");
            dialog.dismiss();
        }
    }
}
