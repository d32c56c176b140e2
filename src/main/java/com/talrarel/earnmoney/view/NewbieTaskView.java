/*
 * Renders the newbie task card inside this RelativeLayout and runs a five-minute cooldown for its
 * video task. The cooldown lives in the "watch_ad_timestamp" preference. refreshWatchAdTimer runs
 * at construction and again two seconds after an accepted video tap. While that stamp is under
 * five minutes old, it replaces the video button with a TimerTextView countdown. onViewClick
 * forwards the turntable, check-in and phone taps to the listener and handles the video tap
 * itself, gated by canWatchAd.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.flags.FlagKeys;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;

public class NewbieTaskView extends RelativeLayout {

    @BindView(R.id.newbie_task_video_action_btn)
    TextView adVideoTv;
    @BindView(R.id.newbie_task_turntable_progress_text)
    public TextView turntableTimesTv;
    @BindView(R.id.newbie_task_video_progress_text)
    public TextView watchAdTimesTv;
    @BindView(R.id.newbie_task_phone_action_btn)
    TextView phoneTaskTv;
    @BindView(R.id.newbie_task_checkin_action_btn)
    TextView checkInActionTV;

    @BindView(R.id.watch_ad_timer)
    TimerTextView watchAdTimer;

    @BindView(R.id.newbie_task_turntable_action_btn)
    TextView turnTableTv;
    /**
     * onViewClick uses this without a null check, so set it before the card can be tapped.
     */
    private NewbieTaskView.NewbieTaskActionListener actionListener;
    public Context context;
    private View contentView;


    public NewbieTaskView(Context context) {
        super(context);
        this.setUpView(context);
    }

    public NewbieTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUpView(context);
    }

    public NewbieTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setUpView(context);
    }

    private void setUpView(Context context) {
        this.context = context;

        // Inflated without a parent, the child has no layout params until addView supplies
        // defaults, which is why the size overrides come after addView.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_newbie_task_layout, null);
        // Must run before refreshWatchAdTimer, which reads watchAdTimer and adVideoTv.
        ButterKnife.bind(this, this.contentView);
        this.addView(this.contentView);

        // The child fills the card's width and wraps its own height.
        this.contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        this.contentView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        this.refreshWatchAdTimer();
        readJunkCleanFlag();
    }

    private void refreshWatchAdTimer() {
        long now = DateUtils.currentMillis();
        // The span is in whole minutes, so 4 min 59 s counts as 4. With no stamp, the -1 default
        // makes the span huge and no timer shows. Example: a watch 2 minutes ago gives span 2, end
        // = stamp + 300000 and a countdown of about 180000 ms.
        long prevWatchTimeSpan = (now - PrefsUtils.getLong("watch_ad_timestamp", -1L)) / 1000L / 60L;
        if (prevWatchTimeSpan < 5L) { // 5 分钟内
            this.watchAdTimer.setVisibility(VISIBLE);
            this.adVideoTv.setVisibility(GONE);
            long end = PrefsUtils.getLong("watch_ad_timestamp", -1L) + 300000L;
            long remaingMs = end - DateUtils.currentMillis();
            this.watchAdTimer.startCountdown(remaingMs, this::onWatchAdFinished, false);
        }
    }

    private void onWatchAdFinished() {
        this.watchAdTimer.setVisibility(GONE);
        this.adVideoTv.setVisibility(VISIBLE);
    }

    // 只读取清理标记，结果未使用
    private static void readJunkCleanFlag() {
        PrefsUtils.getBoolean(FlagKeys.hasCleanJunkKey, false);
    }

    public void setNewbieTaskActionListener(NewbieTaskView.NewbieTaskActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns early only when the flag is true; an unset flag reads as false, and a missing
     * timestamp reads as 0.
     */
    public static void reportJunkCleanup() {
        boolean hasCleanJunk = PrefsUtils.getBoolean(FlagKeys.hasCleanJunkKey, false);
        if (hasCleanJunk) {
            return;
        }
        Long timestamp = PrefsUtils.getLong("clear_junk_timestamp", 0L);
        // 比较上次清理日期与当前日期，结果未使用
        ServerTime.isSameDay(DateUtils.millisToDate(timestamp.longValue()), DateUtils.currentDate());
    }

    @OnClick({R.id.newbie_task_turntable_action_btn, R.id.newbie_task_video_action_btn,
            R.id.newbie_task_phone_action_btn, R.id.newbie_task_checkin_action_btn})
    public void onViewClick(View view) {

        int id = view.getId();
        if (id == R.id.newbie_task_turntable_action_btn) {
            actionListener.onTurnTableClick();
        } else if (id == R.id.newbie_task_video_action_btn) {
            long now = DateUtils.currentMillis();
            // Repeated here so a tap during the cooldown is ignored, including a second tap in the
            // two seconds before the timer replaces the button.
            long prevWatchTimeSpan = (now - PrefsUtils.getLong("watch_ad_timestamp", -1L)) / 1000L / 60L;
            if (prevWatchTimeSpan < 5L) {
                // 距上次观看不足 5 分钟，不处理
            } else {
                // When the listener refuses, nothing is written and no cooldown starts.
                if (this.actionListener.canWatchAd()) {
                    int newbieWatchNum = PrefsUtils.getInt(FlagKeys.newbieWatchVideoKey);
                    PrefsUtils.putInt(FlagKeys.newbieWatchVideoKey, newbieWatchNum + 1);

                    // 记录上次观看视频时间戳
                    long timeStamp = DateUtils.currentMillis();
                    SharedPreferences.Editor editor = PrefsUtils.getPreferences().edit();
                    editor.putLong("watch_ad_timestamp", timeStamp);
                    editor.commit();

                    // The delayed refresh reads the stamp just committed, sees a span of 0 and
                    // counts down about 298000 ms. The no-argument Handler posts to the looper of
                    // this click's thread, the main thread.
                    CoinRecordQuery.getInstance().addCoinRecord(100, 14);
                    // 延时 2s 刷新计时
                    new Handler().postDelayed(this::restartWatchAdTimer, 2000L);

                }
            }
        } else if (id == R.id.newbie_task_checkin_action_btn) {
            actionListener.onCheckInClick();
        } else if (id == R.id.newbie_task_phone_action_btn) {
            actionListener.onPhoneTaskClick();
        }


    }

    private void restartWatchAdTimer() {
        this.refreshWatchAdTimer();
    }


    /**
     * canWatchAd gates the video task; the other three callbacks receive taps with no checks in
     * this class.
     */
    public interface NewbieTaskActionListener {
        void onTurnTableClick();

        void onCheckInClick();

        boolean canWatchAd();


        void onPhoneTaskClick();
    }
}
