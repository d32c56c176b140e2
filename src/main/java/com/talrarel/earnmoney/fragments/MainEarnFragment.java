/*
 * Runs the home earning page: it shows the coin total, today's coins, a cash estimate, check-in
 * days and remaining task counts, and routes task and row clicks to activities, dialogs or a
 * reward video. initView wires the task view's listener and then creates the TimedRedpackManager.
 * setUserVisibleHint treats that manager being null as "view not ready" and holds the visible mark
 * until then. The first visible hint may open the check-in dialog and starts the manager. Later
 * hints pause or resume its task. onResume, onVisible and dialog dismissals all call
 * refreshCoinViews to bring the numbers up to date.
 */
package com.talrarel.earnmoney.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.activities.CoinDetailActivity;
import com.talrarel.earnmoney.activities.LuckyTurntableActivity;
import com.talrarel.earnmoney.activities.MainProfitActivity;
import com.talrarel.earnmoney.activities.NineWheelActivity;
import com.talrarel.earnmoney.activities.WithDrawActivity;
import com.talrarel.earnmoney.ads.LuckyTurntableManager;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.ads.TimedRedpackManager;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.config.RateConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.flags.FlagKeys;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.util.ToastUtils;
import com.talrarel.earnmoney.view.CheckInDialog;
import com.talrarel.earnmoney.view.InfoDialog;
import com.talrarel.earnmoney.view.NewbieTaskView;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * 首页面
 */

public class MainEarnFragment extends LazyFragment {

    @BindView(R.id.today_coin_tv)
    TextView todayCoinTv;
    @BindView(R.id.curr_coin_tv)
    TextView currCoinTv;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.left_playtimes_tv)
    TextView playTimesTv;
    @BindView(R.id.newbieTaskView)
    NewbieTaskView taskView;
    @BindView(R.id.ads)
    LinearLayout mAdContainer;
    /**
     * Holds the most recent check-in dialog, whether it came from the task-view click or from the
     * first visible hint; the click path dismisses the previous one before replacing it.
     */
    CheckInDialog checkInDialog;
    boolean isShareReady;
    /**
     * Stays null until initView runs, and setUserVisibleHint reads that null as the sign to defer
     * its work.
     */
    public TimedRedpackManager taskManager;
    @BindView(R.id.swipeRefresh_layout)
    ViewGroup swipeRefreshLayout;
    @BindView(R.id.sign_info_tv)
    TextView signInfoTv;
    /**
     * Lets only the first visible hint that arrives after initView open the check-in dialog and
     * start the redpack manager.
     */
    private boolean isFirstVisible = true;
    private boolean wasHidden = false;
    // A pager's visible mark that came before the view, passed on by initView.
    private boolean visibleBeforeView = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.main_earn_layout;
    }

    @Override
    protected final void initView() {

        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("TaskShow");

        taskView.setNewbieTaskActionListener(new NewbieTaskView.NewbieTaskActionListener() {
            @Override
            public void onTurnTableClick() {
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
                LuckyTurntableActivity.startForResult(MainEarnFragment.this, "HOME_SETTINGS");
            }

            // Returns true only when an activity is attached and the reward video manager accepted
            // the show; in both branches that have an activity it also requests another video-task
            // load, so a later tap can find one ready.
            @Override
            public boolean canWatchAd() {
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("watch_award_video_mission");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    RewardVideoManager.PlayListener listener = new RewardVideoManager.PlayListener() {
                        @Override
                        public void onShown() {
                            int before = CoinRecordQuery.getInstance().sumAllCoins();
                            InfoDialog dialog = new InfoDialog(getActivity());
                            dialog.showContent(getString(R.string.em_my_coins_total) + " ", before);
                            dialog.showViceContent(getString(R.string.em_my_coins_add) + " ", 100);
                            RewardConfigProvider.getInstance();
                            dialog.primaryAdId = AdUnitConfig.createDefault().commInfoFeedUnit;
                            dialog.showWithAds(getActivity());
                            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("WatchVideoResultDialogShow");
                        }
                    };
                    RewardConfigProvider.getInstance();
                    if (RewardVideoManager.getInstance(AdUnitConfig.createDefault().videoTaskRewardUnit).show(activity, listener)) {
                        RewardConfigProvider.getInstance();
                        RewardVideoManager.getInstance(AdUnitConfig.createDefault().videoTaskRewardUnit).load(AppConfig.getInstance().context,
                                RewardVideoManager.RedpackScene.VideoTask, null);
                        return true;
                    } else {
                        ToastUtils.show(getString(R.string.em_reward_video_not_ready));
                        RewardConfigProvider.getInstance();
                        RewardVideoManager.getInstance(AdUnitConfig.createDefault().videoTaskRewardUnit).load(AppConfig.getInstance().context, RewardVideoManager.RedpackScene.VideoTask
                                , null);
                    }
                }
                return false;
            }

            @Override
            public void onCheckInClick() {
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
                if (checkInDialog != null) {
                    checkInDialog.dismiss();
                }
                // A new dialog is built on every click, and its dismissal refreshes the coin views
                // so a check-in reward appears at once.
                checkInDialog = CheckInDialog.create(getActivity());
                checkInDialog.refreshCheckIn();
                checkInDialog.setOnDismissListener(di -> {
                    refreshCoinViews();
                });
            }

            @Override
            public void onPhoneTaskClick() {
                startActivity(new Intent(getActivity(), NineWheelActivity.class));
            }
        });

        // Creating the manager marks the view as ready, and a visible mark held from before is
        // replayed so the first-visible work still runs.
        taskManager = new TimedRedpackManager();
        if (visibleBeforeView) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remaining counts are 100 minus the used count, e.g. 3 turntable plays show 97 left; a
        // count above 100 gives a negative figure.
        int playCount = LuckyTurntableManager.getInstance().getPlayCount();
        playTimesTv.setText(Html.fromHtml(getString(R.string.em_lucky_turntable_left_times, 100 - playCount)));
        refreshCoinViews();

        // refresh the remaining counts shown in the task view
        taskView.turntableTimesTv.setText(taskView.context.getString(R.string.play_turntable,
                100 - LuckyTurntableManager.getInstance().getPlayCount()));
        // The watch-ad count is read from prefs under the newbie video key and uses the same
        // 100-minus rule.
        taskView.watchAdTimesTv.setText(taskView.context.getString(R.string.watch_ad_times,
                100 - PrefsUtils.getInt(FlagKeys.newbieWatchVideoKey)));

        // The share reward dialog needs all three conditions, with the share count exactly 1, so
        // later shares do not show it again; its dismissal clears wasHidden so the next resume
        // skips it.
        if (wasHidden && isShareReady
                && PrefsUtils.getInt("wechat_share_count") == 1) {
            int before = CoinRecordQuery.getInstance().sumAllCoins();
            InfoDialog dialog = new InfoDialog(getActivity());
            dialog.showContent(getString(R.string.em_my_coins_total) + " ", before);
            dialog.showViceContent(getString(R.string.em_my_coins_add) + " ", 500);
            RewardConfigProvider.getInstance();
            dialog.primaryAdId = AdUnitConfig.createDefault().commInfoFeedUnit;
            dialog.showWithAds(getActivity());
            dialog.setOnDismissListener(di -> onInfoDialogDismiss(di));
        }
    }

    /**
     * Each time the lazy base reports the page visible, the coins are refreshed and a video-task
     * reward video load is requested ahead of any canWatchAd call.
     */
    @Override
    protected final void onVisible() {
        super.onVisible();
        refreshCoinViews();
        getActivity();
        NewbieTaskView.reportJunkCleanup();
        RewardConfigProvider.getInstance();
        RewardVideoManager.getInstance(AdUnitConfig.createDefault().videoTaskRewardUnit).load(AppConfig.getInstance().context, RewardVideoManager.RedpackScene.VideoTask, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes before the early return, so the base class records the hint even
        // while the view is not ready.
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can mark the page before its view exists; initView passes the mark on then.
        if (taskManager == null) {
            visibleBeforeView = isVisibleToUser;
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                // With no stored check-in time the user has not signed in yet, so the dialog opens.
                // The whole date is compared, so a check-in a year ago to the day is not today's.
                String date = PrefsUtils.getString("sp_checkin_time", null);
                final boolean isSignInToday = date != null && DateUtils.dayNumber(ServerTime.getServerNowText()) == DateUtils.dayNumber(date);
                if (!isSignInToday) {
                    checkInDialog = CheckInDialog.create(getActivity());
                    checkInDialog.refreshCheckIn();
                    checkInDialog.setOnDismissListener(di -> onCheckInDialogDismiss(di));
                }
                // Started once, on the first visible hint after initView, with whatever activity
                // is attached at that moment.
                taskManager.start(getActivity());
            }
            // resume the redpack task and run a trigger deferred while paused
            if (taskManager.task != null) {
                TimedRedpackManager.TimedRedpackTask task = taskManager.task;
                task.paused = false;
                // The pending flag is cleared before showDialog, so a repeated visible hint cannot
                // show the same held trigger twice.
                if (task.showPending) {
                    task.showPending = false;
                    task.showDialog();
                }
            }
            // Cleared only in the visible branch; invisible hints before the first visible one
            // leave it true.
            isFirstVisible = false;
        } else {
            // Hiding only pauses the redpack task. A trigger that fires while paused can be held
            // in showPending for the resume above.
            if (taskManager != null) {
                if (taskManager.task != null) {
                    taskManager.task.paused = true;
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    final void refreshCoinViews() {
        // The total sums every coin record, while today's total sums only the records for the
        // server date formatted with DateUtils.dateFormat, so the records must carry dates in that
        // same format to be counted.
        int coinCount = CoinRecordQuery.getInstance().sumAllCoins();
        currCoinTv.setText(String.valueOf(coinCount));

        String date = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        int todayCoinCount = CoinRecordQuery.getInstance().sumCoinsByDate(date);
        todayCoinTv.setText(String.valueOf(todayCoinCount));

        RewardConfigProvider.getInstance();
        // Casting to float makes this a float division, e.g. 5000 coins at a rate of 10000 gives
        // 0.5; a rate of 0 gives Infinity rather than an exception.
        float cash = (float) coinCount / RateConfig.createDefault().rate;
        cashTv.setText(getString(R.string.em_about_cash, cash));

        int checkInDays = PrefsUtils.getInt("sp_checkin_day");
        signInfoTv.setText(getString(R.string.em_check_in_checked, checkInDays));

        // Runs on every refresh, so the same milestone band is reported again each time the
        // numbers are redrawn.
        reportCoinMilestone(coinCount);
    }

    /**
     * Reports the highest threshold that does not exceed coinCount, from 1000, 2000, 5000, 8000,
     * 10000, 12000, 15000 and 20000; e.g. 6500 reports "5000", and anything below 1000 sends
     * nothing.
     */
    private static void reportCoinMilestone(int coinCount) {
        if (coinCount >= 1000 && coinCount < 2000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "1000");
        } else if (coinCount >= 2000 && coinCount < 5000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "2000");
        } else if (coinCount >= 5000 && coinCount < 8000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "5000");
        } else if (coinCount >= 8000 && coinCount < 10000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "8000");
        } else if (coinCount >= 10000 && coinCount < 12000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "10000");
        } else if (coinCount >= 12000 && coinCount < 15000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "12000");
        } else if (coinCount >= 15000 && coinCount < 20000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "15000");
        } else if (coinCount >= 20000) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("CoinUponAmount", "20000");
        }
    }

    @OnClick({R.id.withdraw_rl, R.id.go_scratchCard_rl, R.id.rl_detail})
    public void onViewClick(View view) {
        // Branches on the id of the clicked view. Only the three ids wired by @OnClick reach here,
        // and the withdraw screen is started from the view's context rather than from getActivity.
        int id = view.getId();
        if (id == R.id.withdraw_rl) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
            Intent intent = new Intent(view.getContext(), WithDrawActivity.class);
            view.getContext().startActivity(intent);

        } else if (id == R.id.go_scratchCard_rl) {
            startActivity(new Intent(getActivity(), MainProfitActivity.class));

        } else if (id == R.id.rl_detail) {
            startActivity(new Intent(getActivity(), CoinDetailActivity.class));
        }
    }

    /**
     * Refreshes the coins after the first-visible check-in dialog closes; the dialog argument is
     * not used.
     */
    private void onCheckInDialogDismiss(DialogInterface di) {
        refreshCoinViews();
    }

    /**
     * Clearing this flag stops onResume from showing the share reward dialog again.
     */
    private void onInfoDialogDismiss(DialogInterface di) {
        wasHidden = false;
    }
}
