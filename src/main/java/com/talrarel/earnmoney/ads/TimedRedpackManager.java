/*
 * Delivers coin red packets on a timer, one at a time in a chain. start() picks a random amount
 * and a delay based on the last delivery time stored in preferences. prepareTask() then schedules
 * a TimedRedpackTask that shows a dialog when due. When that dialog is dismissed, the coins are
 * recorded and start() runs again, scheduling the next packet. Delivery count and time live in
 * preferences, so the schedule carries over across launches.
 */
package com.talrarel.earnmoney.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.config.IntervalConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.util.ThreadUtils;
import com.talrarel.earnmoney.view.RedpackDialog;
import com.talrarel.earnmoney.view.RedpackTimedDialog;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public final class TimedRedpackManager {
    interface TaskCallback {
        void onCompleted();

        void onDismissed();
    }

    /**
     * Outside code sets paused. A show that comes due while paused is true only sets showPending.
     */
    public static final class TimedRedpackTask {
        public boolean paused = false;

        public boolean showPending = false;

        int amount;

        RedpackDialog dialog;

        TaskCallback callback;

        /**
         * Set when the double action fires; onCompleted then books the amount a second time.
         */
        boolean doubled = false;

        Activity activity;

        private Timer timer = null;

        private Date scheduledAt = null;

        TimedRedpackTask(Activity activity, int amount) {
            this.activity = activity;
            this.amount = amount;
        }

        /**
         * delay is in milliseconds. The Timer runs its task on its own thread, so the show is
         * handed to ThreadUtils.post instead of running there.
         */
        public final void schedule(int delay) {
            Date now = ServerTime.getServerNow();
            this.scheduledAt = DateUtils.addMillis(now, delay);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    ThreadUtils.post(this::tryShow);
                }

                // While paused, a due show is not dropped. showPending records that it came due. A
                // screen destroyed meanwhile (recreated, say) gets none: its window is gone, and
                // the new screen schedules its own.
                private void tryShow() {
                    if (activity.isDestroyed()) {
                        return;
                    }
                    if (!paused) {
                        showDialog();
                    }
                    else {
                        showPending = true;
                    }
                }
            }, delay);
        }

        /**
         * Shows the dialog, then at once counts the delivery and stores its time, before any
         * dismissal. onDismissed is called right after showing, and the dismiss listener fires
         * onCompleted later.
         */
        public final void showDialog() {
            dialog = RedpackDialog.createTimed(activity);
            dialog.animateCoinCount(amount);
            RewardConfigProvider.getInstance();
            // Ad unit ids come from the AdUnitConfig defaults, not from parsed config.
            dialog.setActionListener(AdUnitConfig.createDefault().dailyTimedDoubleUnit, new RedpackDialog.ActionListener() {
                @Override
                public final void onAction() {
                    super.onAction();
                    // Doubling only sets the flag and displays twice the amount. The extra coins
                    // are booked in onCompleted.
                    doubled = true;
                    dialog.animateCoinCount(amount * 2);
                }
            });
            dialog.setVideoDoneAction("去赚钱", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
            RewardConfigProvider.getInstance();
            dialog.bottomAdId = AdUnitConfig.createDefault().dailyTimedFeedUnit;
            RewardConfigProvider.getInstance();
            dialog.fullAdId = AdUnitConfig.createDefault().dailyTimedFeedUnit;
            dialog.showInActivity(activity);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onCompleted();
                    }
                }
            });

            AnalyticsManager.getInstance(AppConfig.getInstance().context);

            int count = PrefsUtils.getInt("daily_timed_red_pack_deliver_count");
            PrefsUtils.putInt("daily_timed_red_pack_deliver_count", count + 1);
            PrefsUtils.putString("daily_timed_red_pack_deliver_time", ServerTime.getServerNowText());

            if (callback != null) {
                callback.onDismissed();
            }
        }
    }

    public TimedRedpackTask task;

    RedpackTimedDialog dialog;

    public final void start(Activity activity) {
        String nowText = ServerTime.getServerNowText();
        // With no stored time the default is now, so a first run waits a full interval.
        String deliverTimeText = PrefsUtils.getString("daily_timed_red_pack_deliver_time", DateUtils.nowDateTime());

        RewardConfigProvider.getInstance();
        int interval = IntervalConfig.createDefault().interval;
        RewardConfigProvider.getInstance();
        int[] amountRange = IntervalConfig.createDefault().amountRange;
        // The default range {50, 100} gives 50 to 99. Math.max keeps the amount at least 1 when
        // the range starts at 0 or below.
        int amount = Math.max(1, new Random().nextInt(amountRange[1] - amountRange[0]) + amountRange[0]);

        int intervalMs = interval * 1000;

        // Dividing by 86400000, the milliseconds in a day, turns both instants into whole day
        // numbers. A new day resets the daily count.
        long lastDay = DateUtils.parseToMillis(deliverTimeText) / 86400000L;
        long nowDay = DateUtils.parseToMillis(nowText) / 86400000L;
        if (lastDay != nowDay) {
            PrefsUtils.putInt("daily_timed_red_pack_deliver_count", 0);
            prepareTask(amount, intervalMs, activity);
        }
        else {
            // A gap shorter than interval waits a full interval, not the remainder. With interval
            // 1800, a gap of 600 seconds waits 1800 more, while a gap of 2400 shows at once.
            long secs = DateUtils.secondsBetween(nowText, deliverTimeText);
            if (secs >= interval) {
                prepareTask(amount, 0, activity);
            }
            else {
                prepareTask(amount, intervalMs, activity);
            }
        }
    }

    private void prepareTask(int amount, int delay, Activity activity) {
        task = new TimedRedpackTask(activity, amount);
        task.schedule(delay);
        task.callback = new TaskCallback() {
            @Override
            public final void onDismissed() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public final void onCompleted() {
                PrefsUtils.putString("daily_timed_red_pack_deliver_time", ServerTime.getServerNowText());
                // Codes 300 and 203 are passed to addCoinRecord as they stand, so a doubled packet
                // books amount twice in total.
                CoinRecordQuery.getInstance().addCoinRecord(amount, 300);
                if (task.doubled) {
                    CoinRecordQuery.getInstance().addCoinRecord(amount, 203);
                }
                // Restarting here chains the packets: the delivery time just stored makes the next
                // one wait a full interval.
                start(activity);
            }
        };
    }
}
