/*
 * Shows a full-screen, non-cancelable daily check-in dialog that tracks a seven-day streak in
 * preferences, records at most one check-in per date title in the database, and credits coins for
 * it. create builds the dialog with its ad unit ids and a reward listener, and refreshCheckIn must
 * then be called. refreshCheckIn updates the streak, awards coins, shows the dialog, starts the
 * close countdown and loads the feed and reward video ads. Each close path goes through
 * tryShowFullAd, which can put a full ad with its own countdown in front of dismiss. Showing the
 * reward video triggers the listener, which doubles the displayed coins and records an extra coin
 * entry.
 */
package com.talrarel.earnmoney.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.db.entity.CheckInRecordEntity;
import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.b.CheckInRecordQuery;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.util.SpanHelper;
import android.text.TextUtils;
import com.talrarel.earnmoney.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import drink.water.keep.health.analytics.AnalyticsManager;

public class CheckInDialog extends Dialog {

    /**
     * Host activity used to load ads and play the video. dismiss clears it, after which
     * refreshCheckIn returns without doing anything.
     */
    private Activity activity;
    /**
     * Ad position passed with both feed ad requests.
     */
    private AdLoader.AdPosition adType = AdLoader.AdPosition.CHECK_IN;
    /**
     * Scene passed each time the reward video is preloaded.
     */
    private RewardVideoManager.RedpackScene checkInType = RewardVideoManager.RedpackScene.CheckIn;

    /**
     * Tiles for days one to seven. refreshCheckIn indexes all five of these arrays 0..6 in
     * parallel, so each must list exactly seven ids in day order.
     */
    @BindViews({
            R.id.alert_checkin_day_1_layout,
            R.id.alert_checkin_day_2_layout,
            R.id.alert_checkin_day_3_layout,
            R.id.alert_checkin_day_4_layout,
            R.id.alert_checkin_day_5_layout,
            R.id.alert_checkin_day_6_layout,
            R.id.alert_checkin_day_7_layout
    })
    View[] checkInLayoutViews;

    @BindViews({
            R.id.alert_checkin_day_1_coin_icon,
            R.id.alert_checkin_day_2_coin_icon,
            R.id.alert_checkin_day_3_coin_icon,
            R.id.alert_checkin_day_4_coin_icon,
            R.id.alert_checkin_day_5_coin_icon,
            R.id.alert_checkin_day_6_coin_icon,
            R.id.alert_checkin_day_7_coin_icon
    })
    ImageView[] checkInCoinIcons;
    @BindViews({
            R.id.alert_checkin_day_1_checked_icon,
            R.id.alert_checkin_day_2_checked_icon,
            R.id.alert_checkin_day_3_checked_icon,
            R.id.alert_checkin_day_4_checked_icon,
            R.id.alert_checkin_day_5_checked_icon,
            R.id.alert_checkin_day_6_checked_icon,
            R.id.alert_checkin_day_7_checked_icon
    })
    ImageView[] checkInCheckedIcons;
    @BindViews({
            R.id.alert_checkin_day_1_text,
            R.id.alert_checkin_day_2_text,
            R.id.alert_checkin_day_3_text,
            R.id.alert_checkin_day_4_text,
            R.id.alert_checkin_day_5_text,
            R.id.alert_checkin_day_6_text,
            R.id.alert_checkin_day_7_text
    })
    TextView[] checkInDayFlags;
    @BindViews({
            R.id.alert_checkin_day_1_coin_text,
            R.id.alert_checkin_day_2_coin_text,
            R.id.alert_checkin_day_3_coin_text,
            R.id.alert_checkin_day_4_coin_text,
            R.id.alert_checkin_day_5_coin_text,
            R.id.alert_checkin_day_6_coin_text,
            R.id.alert_checkin_day_7_coin_text
    })
    TextView[] checkInCoinNums;

    @BindView(R.id.alert_checkin_bottom_ad_container)
    ViewGroup bottomAdContainer;
    @BindView(R.id.alert_checkin_bottom_ad_layout)
    View bottomAdLayout;
    @BindView(R.id.alert_checkin_coin_layout)
    ViewGroup coinLayout;
    @BindView(R.id.alert_checkin_coin_tv)
    TextView coinTV;
    @BindView(R.id.alert_checkin_close_layout)
    View closeLayout;
    @BindView(R.id.alert_checkin_close_timer_text)
    TextView closeTimerTextView;
    @BindView(R.id.alert_checkin_close_btn)
    ImageView closeBtn;
    @BindView(R.id.alert_checkin_full_ad_layout)
    ViewGroup fullAdLayout;
    @BindView(R.id.alert_checkin_full_ad_container)
    ViewGroup fullAdContainer;
    @BindView(R.id.alert_checkin_full_ad_close_btn)
    View fullAdCloseBtn;
    @BindView(R.id.alert_checkin_full_ad_close_timer_text)
    TextView fullAdCloseTimerText;
    @BindView(R.id.alert_checkin_content_tv)
    TextView contentTV;
    @BindView(R.id.alert_checkin_video_action_layout)
    View videoActionLayout;
    @BindView(R.id.alert_checkin_i_known_layout)
    View iKnownBtn;
    /**
     * Feed ad loader for the bottom banner. It is created in refreshCheckIn and rendered from its
     * callback.
     */
    private AdLoader.NativeFeedLoader bottomAd;
    /**
     * Feed ad loader for the overlay shown on close. It is rendered only if it already has feeds
     * when the user closes.
     */
    private AdLoader.NativeFeedLoader fullAd;

    /**
     * An empty or null id skips loading the matching ad.
     */
    private String bottomAdUnitId;
    private String videoAdUnitId;

    /**
     * A loaded full ad is shown first instead of dismissing right away, and its own close button
     * dismisses later.
     */
    @OnClick(R.id.alert_checkin_close_btn)
    void onCloseClickedAction() {
        if(tryShowFullAd()) return;
        dismiss();
    }
    /**
     * Started only if the close row is visible when the dialog shows. Until it finishes, the
     * I-know and video-done buttons do nothing.
     */
    private CloseCountdown closeTimer;
    private FullAdCountdown fullAdTimer;

    /**
     * 视频点击事件
     */
    @OnClick(R.id.alert_checkin_video_action_play_layout)
    void onVideoPlayAction() {
        // With no unit id the tap is ignored. show returns false when the video isn't ready, and a
        // preload is requested either way so a later tap can succeed.
        if(!TextUtils.isEmpty(videoAdUnitId)) {
            //播放激励视频，传入activity和回调对象
            boolean success = RewardVideoManager.getInstance(videoAdUnitId)
                    .show(activity, new RewardVideoManager.PlayListener() {
                        @Override
                        public void onShown() {
                            // Hiding the close and video rows stops a second play while the video
                            // runs. The listener then doubles the displayed coins and records the
                            // bonus as soon as the video is shown.
                            closeLayout.setVisibility(View.GONE);
                            videoActionLayout.setVisibility(View.GONE);
                            if(listener != null) listener.onClosed(CheckInDialog.this);
                        }

                        @Override
                        public void onClicked() {
                            if(listener != null) {
                                CloseListener current = listener;
                            }
                        }

                        @Override
                        public void onClosed() {
                            if(listener != null) {
                                CloseListener current = listener;
                            }
                        }
                    });
            //重新预加载视频
            RewardVideoManager.getInstance(videoAdUnitId)
                    .load(AppConfig.getInstance().context, checkInType, null);
            // Shows a toast asking the user to retry later.
            if(!success) {
                ToastUtils.show("视频还在加载中, 请稍后再试");
            }
        }
    }


    @OnClick(R.id.alert_checkin_i_known_layout)
    void onIKnownAction() {
        // Blocks dismissal while the close countdown is still running.
        if(closeTimer != null && !closeTimer.finished) return;
        if(tryShowFullAd()) return;
        dismiss();
    }

    /**
     * Coin amount currently displayed. showCoins sets it, and the reward listener reads it as the
     * base for doubling.
     */
    int pendingCoins = 0;
    /**
     * Selects the coin record type in the reward listener: 206 when true, 200 otherwise.
     */
    boolean doubleReward = false;

    /**
     * Sets pendingCoins and counts coinTV from its current number to coins. Zero or a negative
     * amount hides the coin area and leaves any running animation canceled.
     */
    public final void showCoins(int coins) {
        pendingCoins = coins;
        if(coinAnimator != null) coinAnimator.cancel();
        if(coins <= 0 ) {
            coinLayout.setVisibility(View.GONE);
            return;
        }
        coinLayout.setVisibility(View.VISIBLE);
        int end = coins;
        String text = coinTV.getText().toString();
        // The previous display value is the animation start, so coinTV must hold a plain integer
        // string.
        int start = Integer.valueOf(text);

        // Lists every integer between start and end inclusive, counting down if end is smaller.
        // For example, start 30 and end 60 give 31 strings, "30" through "60".
        ArrayList<String> data = new ArrayList<>();
        int step = end >= start ? 1 : -1;
        int i = start;
        while(step > 0 ? i <= end : i >= end) {
            data.add(String.valueOf(i));
            i = i + step;
        }
        // Animates an index across the list over one second. For example, 31 entries animate index
        // 0..30, and each update shows data[index].
        coinAnimator = ValueAnimator.ofInt(0, data.size() - 1);
        coinAnimator.setDuration(1000);
        coinAnimator.addUpdateListener(animation -> updateCoinText(data, animation));
        coinAnimator.start();
    }

    private void updateCoinText(ArrayList data, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        String dat = (String) data.get(value);
        coinTV.setText(dat);
    }

    /**
     * Decides whether today needs a new check-in, awards coins, shows the dialog and fills the
     * seven-day grid from the stored streak day.
     */
    public final void refreshCheckIn() {

        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String now = DateUtils.nowDateTime();
        // null: no check-in yet
        String checkinTime = PrefsUtils.getString("sp_checkin_time", null);
        // A day number equal to the last check-in's means today is already done, and nothing is
        // awarded.
        boolean isCheckedToday = checkinTime != null && DateUtils.dayNumber(now) == DateUtils.dayNumber(checkinTime);
        int amt = 0;
        if (!isCheckedToday) {
            // Exactly one day since the last check-in advances the streak. Anything else restarts
            // it at day 1, including no earlier check-in (offset 0) or a gap of two or more days.
            int offsetDays = checkinTime == null ? 0 : DateUtils.dayNumber(now) - DateUtils.dayNumber(checkinTime);
            if (offsetDays != 1) {
                PrefsUtils.putString("sp_checkin_time", now);
                PrefsUtils.putInt("sp_checkin_day", 1);
            } else {
                int day = PrefsUtils.getInt("sp_checkin_day");
                // The day cycles 1..7. A consecutive check-in after day 7 becomes day 1 again.
                day = day < 7 ? day + 1 : 1;
                PrefsUtils.putString("sp_checkin_time", now);
                PrefsUtils.putInt("sp_checkin_day", day);
            }
            // Today's date string is the title that recordCheckIn uses to find an existing record
            // for this date.
            final String todayText          = DateUtils.formatDate(DateUtils.parseToDate(now), DateUtils.dateFormat);
            //记录签到金币
            RewardConfigProvider rewardConfigProvider=RewardConfigProvider.getInstance();
            // Returns 0 when a record for today already exists, so coins are credited at most once
            // per date even if the preference entries were cleared.
            amt = recordCheckIn(rewardConfigProvider.getContinueAwardDefaults().continueAward,todayText);
        }

        // Shows the toast both on the already-checked-in path and when the award comes back as
        // zero.
        if(amt <= 0){
            ToastUtils.show("今日已签到");
        }
        showCoins(amt);
        // The dialog is shown before the ads are requested, and the video ready callback below
        // checks isShowing.
        super.show();

        // The close countdown runs only when the close row is visible.
        if (closeLayout.getVisibility() == View.VISIBLE) {
            closeTimer = new CloseCountdown();
            closeTimer.start();
        }

        if(!TextUtils.isEmpty(bottomAdUnitId)) {
            bottomAd = AdLoader.getInstance().loadFeedAd(activity, bottomAdUnitId, AdLoader.buildAlertLayout(), adType);
            bottomAd.callback = result -> {
                showBottomAd(result);
            };
        }
        // Loaded without a callback, because tryShowFullAd checks hasFeeds when the user closes.
        if(!TextUtils.isEmpty(fullAdUnitId)) {
            fullAd = AdLoader.getInstance().loadFeedAd(activity, fullAdUnitId, AdLoader.buildAlertCloseLayout(), adType);

        }

        if(!TextUtils.isEmpty(videoAdUnitId)) {
            // The video offer is loaded only when coins were awarded on this call, since showCoins
            // hides the coin area otherwise.
            if(coinLayout.getVisibility() == View.VISIBLE) {
                RewardVideoManager.getInstance(videoAdUnitId)
                        .load(AppConfig.getInstance().context, checkInType, new RewardVideoManager.ReadyCallback() {
                            @Override
                            public void onReady() {
                                // The callback can arrive after dismissal, so the row is revealed
                                // only while the dialog is still up.
                                if (isShowing()) {
                                    videoActionLayout.setVisibility(View.VISIBLE);
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoActionLayout, "scaleY", 0.0f, 1.0f);
                                    animator.setDuration(300);
                                    animator.start();
                                }
                            }
                        });
            }
        }


        //一个循环7天
        int day = PrefsUtils.getInt("sp_checkin_day");
        // Per-day coin amount written on every tile, read from the same default that the award
        // uses.
        RewardConfigProvider rewardConfigProvider=RewardConfigProvider.getInstance();
        int singleCoins=rewardConfigProvider.getContinueAwardDefaults().continueAward;

        RewardConfigProvider.getInstance();
        RewardConfigProvider.getContinueAwardDefaults();

        //设置所有的view初始化数据
        for(int i = 0; i < 7; i++) {
            // Every tile is reset on each refresh so state from an earlier streak doesn't carry
            // over.
            checkInLayoutViews[i].setOnClickListener(null);
            //设置默认背景
            checkInLayoutViews[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
            //设置对号默认隐藏
            checkInCheckedIcons[i].setVisibility(View.INVISIBLE);
            //设置金币icon默认显示
            checkInCoinIcons[i].setVisibility(View.VISIBLE);
            //设置金币text默认显示
            checkInCoinNums[i].setVisibility(View.VISIBLE);
            //设置金币text默认数量
            checkInCoinNums[i].setText(String.valueOf(singleCoins));
            //第七天金币数量隐藏  特殊处理
            if(i == (7 - 1)) {
                // The seventh tile hides its coin amount.
                checkInCoinNums[i].setVisibility(View.GONE);
            }
            //已签到的天设置为已领取状态
            if (i < day) {
                // Tiles up to the stored streak day are marked claimed. For example, day 3 marks
                // tiles 0, 1 and 2.
                checkInCoinIcons[i].setVisibility(View.INVISIBLE);
                checkInCoinNums[i].setVisibility(View.INVISIBLE);
                checkInCheckedIcons[i].setVisibility(View.VISIBLE);
                checkInLayoutViews[i].setBackgroundColor(Color.parseColor("#FDD970"));
            }
        }
        //底部文字显示
        SpanHelper.SpanBuilder sb = new SpanHelper.SpanBuilder(getContext());
        // Builds the bottom text with the streak day count highlighted in a separate color.
        sb.append("已签", Color.parseColor("#000000"));
        sb.append(String.valueOf(day), Color.parseColor("#FF753C"));
        sb.append("天 连续签7天领大礼", Color.parseColor("#000000"));
        contentTV.setText(sb.text);
    }
    /**
     * Callback with a default no-op. The instance made in create overrides it.
     */
    public abstract static class CloseListener {
        public void onClosed(final CheckInDialog dialog) {}
    }
    CloseListener listener;
    private String fullAdUnitId;
    /**
     * Inflates the layout and binds the views, then makes the window transparent and full screen.
     * Back and outside taps can't cancel it, so closing goes through the buttons.
     */
    private CheckInDialog(final Context context, final int themeResId) {
        super(context, themeResId);
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("CheckInDialogShow");
        View view = LayoutInflater.from(context).inflate(R.layout.alert_checkin_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding must follow setContentView so the view fields are filled before any method uses
        // them.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private CheckInDialog(final Context context) {
        this(context, R.style.dialogNoBg);
    }

    /**
     * Builds the dialog and sets the activity, ad unit ids and reward listener. The caller then
     * invokes refreshCheckIn to show it.
     */
    public static CheckInDialog create(final Activity activity) {
        CheckInDialog dialog = new CheckInDialog(activity);
        dialog.activity = activity;

        RewardConfigProvider.getInstance();
        // The bottom and full ads both use the same feed unit id from the default config.
        dialog.bottomAdUnitId = AdUnitConfig.createDefault().checkInFeedUnit;
        RewardConfigProvider.getInstance();
        dialog.fullAdUnitId =  AdUnitConfig.createDefault().checkInFeedUnit;

        RewardConfigProvider.getInstance();
        String videoAdUnitId = AdUnitConfig.createDefault().checkInDoubleUnit;
        CloseListener listener = new CloseListener() {
            @Override
            public void onClosed(final CheckInDialog dialog) {
                super.onClosed(dialog);
                // Reads the base amount before showCoins overwrites pendingCoins with the doubled
                // value. For example, 30 displays as 60, and 30 more coins are recorded.
                int coins = dialog.pendingCoins;
                dialog.showCoins(coins * 2);
                if(dialog.doubleReward) {
                    CoinRecordQuery.getInstance().addCoinRecord(coins, 206);
                    return;
                }
                CoinRecordQuery.getInstance().addCoinRecord(coins, 200);
            }
        };
        dialog.videoAdUnitId = videoAdUnitId;
        dialog.listener = listener;

        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the activity makes later refreshCheckIn calls return early.
        activity = null;
    }

    /**
     * A true result means the feed loaded. The layout is then revealed with a 300 ms vertical grow
     * animation.
     */
    private void showBottomAd(final boolean result) {
        if(result) {
            bottomAdLayout.setVisibility(View.VISIBLE);
            bottomAd.renderFeed(bottomAdContainer);
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomAdLayout, "scaleY", 0.0f, 1.0f);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Returns the coins awarded for the given date title: 0 if a record with that title exists,
     * otherwise the daily coins plus the seven-day bonus when the streak day is 7.
     */
    private static int recordCheckIn(int coins, String title) {
        // Looks up the newest record for this date title, ordered by its description text.
        QueryBuilder<CheckInRecordEntity> query = CheckInRecordQuery.getInstance().checkInDao.queryBuilder().where(CheckInRecordEntityDao.Properties.Title.eq(title));
        List<CheckInRecordEntity> records = query.orderDesc(CheckInRecordEntityDao.Properties.Description).limit(1).list();
        CheckInRecordEntity record = records.size() > 0 ? records.get(0) : null;
        if(record != null) {
            return 0;
        }

        // The new record marks this date as checked in, and its description holds the server time
        // text.
        record = new CheckInRecordEntity();
        record.title = title;
        record.amount = 1;
        record.description = ServerTime.getServerNowText();
        CheckInRecordQuery.getInstance().checkInDao.insertOrReplace(record);

        // The daily coins are recorded with type 4 and the seven-day bonus with type 6.
        CoinRecordQuery.getInstance().addCoinRecord(coins, 4);
        int amt = coins;
        // Relies on refreshCheckIn having stored the new streak day before this call. For example,
        // daily 10 with a seven-day bonus of 50 returns 60.
        boolean checkIn7Days = PrefsUtils.getInt("sp_checkin_day") == 7;
        if(checkIn7Days) {
            RewardConfigProvider rewardConfigProvider = RewardConfigProvider.getInstance();
            int dayCoins = rewardConfigProvider.getContinueAwardDefaults().continueAward7Day;
            CoinRecordQuery.getInstance().addCoinRecord(dayCoins, 6);
            amt = amt+dayCoins;
        }
        try {
            HashMap<String, String> map = new HashMap();
            map.put("which", title);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amt;
    }

    /**
     * The running coin count animation. It is canceled before a new one starts so two animations
     * don't both write coinTV.
     */
    private ValueAnimator coinAnimator = null;


    /**
     * Returns true when the full ad was shown, which tells the caller not to dismiss yet.
     */
    private boolean tryShowFullAd() {
        if(fullAd != null && fullAd.hasFeeds()) {
            fullAdLayout.setVisibility(View.VISIBLE);
            fullAd.renderFeed(fullAdContainer);
            // The overlay's close button stays hidden until this countdown finishes.
            fullAdTimer = new FullAdCountdown();
            fullAdTimer.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Once the full ad overlay is up, this is the button that dismisses the dialog.
     */
    @OnClick(R.id.alert_checkin_full_ad_close_btn)
    void onFullAdCloseAction() {
        dismiss();
    }
    /**
     * Three-second countdown with one-second ticks that gates the full-ad close button.
     */
    final class FullAdCountdown extends CountDownTimer {
        private FullAdCountdown() {
            super(3000, 1000);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Integer division truncates, so 2950 ms shows 2.
            int sec = (int)(millisUntilFinished / 1000);
            fullAdCloseTimerText.setText(String.valueOf(sec));
        }

        @Override
        public void onFinish() {
            // Hides the number and reveals the overlay's close button.
            cancel();
            fullAdCloseTimerText.setVisibility(View.GONE);
            fullAdCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same gating as the I-know button.
     */
    @OnClick(R.id.alert_checkin_video_action_done_layout)
    void onVideoDoneAction() {
        if(closeTimer != null && !closeTimer.finished) return;
        if(tryShowFullAd()) return;
        dismiss();
    }
    /**
     * 关闭按钮倒计时，结束后显示关闭按钮
     */
    final class CloseCountdown extends CountDownTimer {
        /**
         * Read by the button handlers to block dismissal until the countdown ends.
         */
        boolean finished = false;
        private CloseCountdown() {
            // Four seconds in total, ticking once per second.
            super(4000, 1000);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            int sec = (int)(millisUntilFinished / 1000);
            closeTimerTextView.setText(String.valueOf(sec));
        }

        @Override
        public void onFinish() {
            // Set before the button is revealed so the handlers stop blocking.
            finished = true;
            cancel();
            closeTimerTextView.setVisibility(View.GONE);
            //显示实际关闭按钮
            closeBtn.setVisibility(View.VISIBLE);
        }
    }
}
