/*
 * Home screen for logging drinks. Tapping the cup runs markDrink, which only accepts hours 8 to 20
 * and one mark per hour, then saves a DrinkInfo row, raises the wave level, posts an EventBus
 * update and awards coins with a dialog. initViews builds the toolbar, sums today's intake, makes
 * sure a target row exists for today and draws the wave. onResume recounts after a day change and
 * sets the next-cup hint by hour. EventBus events change cup size, goal and texts. A delayed path
 * (pendingRefresh, loadData, a sleeping thread and a Handler) marks a drink two seconds later and
 * appends the time to DrinkRecordStore.
 */
package drink.water.keep.health.module.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gelitenight.waveview.library.WaveView;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.ServerTime;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.base.LazyLoadFragment;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.ChooseCupSizeAdapterEventBus;
import drink.water.keep.health.entity.CupHelper;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.entity.MainPageUpFragmentEventBus;
import drink.water.keep.health.entity.SettingActivityEvent;
import drink.water.keep.health.model.TextHolder;
import drink.water.keep.health.module.activitys.ChooseCupSizeActivity;
import drink.water.keep.health.module.activitys.DrinkWaterRecorderActivity;
import drink.water.keep.health.module.activitys.SettingsActivity;
import drink.water.keep.health.module.activitys.StrategyActivity;
import drink.water.keep.health.module.dialog.DMWDialogFragment;
import drink.water.keep.health.module.dialog.DrinkGuideDialogFragment;
import drink.water.keep.health.module.drinkwater.DrinkRecordStore;
import drink.water.keep.health.notification.NotificationHelper;
import drink.water.keep.health.utils.anim.WaveController;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.Logger;
import drink.water.keep.health.common.ReminderPlayer;
import drink.water.keep.health.utils.time.DateFormats;
import drink.water.keep.health.view.ShadowImageView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页喝水的 Fragment
 */

public class DrinkWaterFragment extends LazyLoadFragment {
    /**
     * ButterKnife fills these fields in onCreateView and clears them in onDestroyView, so code
     * reached from events null-checks them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drink)
    ShadowImageView ivDrink;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.iv_next_cup)
    ImageView ivNextCup;
    @BindView(R.id.tv_next_cup)
    TextView tvNext_cup;
    @BindView(R.id.tv_next_water_tip)
    TextView nextWaterTip;
    @BindView(R.id.tv_cup_size)
    TextView tvCupSize;
    @BindView(R.id.iv_choose_cup)
    FrameLayout ivChooseCup;
    @BindView(R.id.waveHeader)
    WaveView waveHeader;
    @BindView(R.id.tv_mark_card_number)
    TextView markCardTime;
    @BindView(R.id.ib_show_record)
    FrameLayout ibShowRecord;

    /**
     * The earning layout is hidden in initViews, but its texts are still refreshed.
     */
    @BindView(R.id.earn_money_layout)
    RelativeLayout earnMoneyLayout;
    @BindView(R.id.earn_money_tip_layout)
    LinearLayout earnMoneyTip;
    @BindView(R.id.tv_earn_money_toady)
    TextView tvEarnMoneyToday;
    @BindView(R.id.tv_earn_money_all)
    TextView tvEarnMoneyAll;

    /**
     * initViews adds today's stored capacities onto this field, and each accepted mark adds
     * cupSize to it.
     */
    private int curDrinkMl = 0;//今日喝水总量
    /**
     * Replaced in initViews by today's target row, the saved recommendation, or the newest
     * carried-over target.
     */
    private int goalDrinkMl = 2000; //目标喝水量
    private int cupSize = 100;  //杯子容量
    /**
     * A new AnimatorSet is created on each accepted mark.
     */
    AnimatorSet cupAnimator;//杯子变化动画

    Unbinder unbinder;

    @Override
    public final int getLayoutId() {
        return R.layout.mainpageupfragment_layout;
    }

    /**
     * Shows the field values as they are at call time, e.g. goal 2000 gives " /2000" followed by
     * the ml string.
     */
    @Override
    public final void initData() {
        tvGoal.setText(" /" + goalDrinkMl + getString(R.string.ml));
        tvCapacity.setText(curDrinkMl + "");
        tvCupSize.setText(cupSize + " ml");
    }

    /**
     * Only becoming visible triggers work: the coin totals are re-read then.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshEarnMoney();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout given by getLayoutId. Binding happens on that view before
        // registering, so event handlers find bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        /**
         * 注册订阅者
         */
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with onCreateView: after unbinding, unregistering stops events from reaching
        // cleared view fields.
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    // 点击事件处理
    @OnClick({R.id.iv_drink, R.id.iv_choose_cup, R.id.ib_show_record, R.id.earn_money_tip_layout})
    public void onClick(View view) {
        // The four ids handled here are the ones listed in @OnClick.
        switch (view.getId()) {
            case R.id.iv_drink:
                markDrink();

                AnalyticsManager.getInstance(getActivity()).trackEvent("DrinkClockCheckClick");
                break;

            case R.id.iv_choose_cup:
                // Passes the current size; the chosen size comes back as a
                // ChooseCupSizeAdapterEventBus of type 0 in onMessageEvent.
                ChooseCupSizeActivity.start(getActivity(), cupSize);

                AnalyticsManager.getInstance(getActivity()).trackEvent("show_more_capacity");
                break;

            case R.id.ib_show_record:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("drink_list", "from_home");

                Intent intent = new Intent(getActivity(), DrinkWaterRecorderActivity.class);
                startActivity(intent);
                break;

            case R.id.earn_money_tip_layout:
                StrategyActivity.launch(getActivity());
                break;

            default:
                break;

        }
    }

    /**
     * Runs handleMessage on the looper of the thread that builds the fragment, so markDrink can
     * touch views. Only what 0 is handled.
     */
    private Handler refreshHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // While the screen is away the mark waits, and loadData starts it again on resume.
                if (!isResumed()) {
                    pendingRefresh = true;
                    return;
                }
                markDrink();
                Calendar calendar = Calendar.getInstance();
                String time = "";
                // Builds a zero-padded HH:mm string, e.g. hour 9 and minute 5 give "09:05".
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour < 10) {
                    time = ("0" + hour + ":");
                } else {
                    time = hour + ":";
                }

                int minute = calendar.get(Calendar.MINUTE);
                if (minute < 10) {
                    time += ("0" + minute);
                } else {
                    time += minute;
                }

                // The store is built from the application context, so it does not hold on to the
                // fragment's activity.
                if (DrinkRecordStore.instance == null) {
                    DrinkRecordStore.instance = new DrinkRecordStore(getContext().getApplicationContext());
                }
                DrinkRecordStore store = DrinkRecordStore.instance;
                // Entry format "HH:mm$millis", which the store's sort parses after the '$'.
                String record = time + "$" + System.currentTimeMillis();

                // Refresh first, so a day change empties records before the new entry is appended
                // to the entries loaded earlier.
                store.refresh();
                store.records.add(record);
                // The whole list is rewritten as a set; the millisecond suffix keeps entries from
                // the same minute distinct.
                Set<String> set = new HashSet<String>(store.records);
                SharedPreferences.Editor editor = store.prefs.edit();
                editor.putStringSet("tm", set);
                editor.commit();
            }
        }

    };

    /**
     * Starts a second thread that sleeps two seconds and then posts what 0. If interrupted, it
     * prints the trace and still posts.
     */
    final class DelayedRefreshThread extends Thread {
        @Override
        public void run() {
            super.run();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // sendMessage hands the work from this background thread to the handler's
                    // looper.
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);

                }
            }.start();
        }
    }

    /**
     * Set by other code, and again by the handler when the delayed mark finds the screen away. It
     * is cleared before the delayed thread starts, so each request gives one delayed mark.
     */
    public boolean pendingRefresh = false;

    @Override
    public final void loadData() {
        super.loadData();
        // Each flag consumed here starts exactly one delayed thread.
        if (pendingRefresh) {
            pendingRefresh = false;
            (new DelayedRefreshThread()).start();
        }
    }

    @Override
    public final void initViews() {
        // Logs the home screen being shown each time the views are set up.
        AnalyticsManager.getInstance(getActivity()).trackEvent("ConfirmDrinkWaterHomeShow");

        toolbar.setBackgroundResource(R.color.transparent);//在这里控制toolbar颜色
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_black));//在这里控制toolbar标题颜色
        // Every menu item is consumed by returning true, but only right_menu opens settings.
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.right_menu) {
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                }
                return true;
            }
        });

        //调整杯子的下边距
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivDrink.getLayoutParams();
        // setMargins takes pixels, so the 140 bottom margin is not scaled for screen density.
        layoutParams.setMargins(0, 0, 0, 140);
        ivDrink.setLayoutParams(layoutParams);

        earnMoneyLayout.setVisibility(View.GONE);

        // The guide flag is saved as false right after showing, not on confirm, so a dismissed
        // guide does not come back. Confirming runs a normal markDrink.
        boolean isNeedShowDrinkGuide = AppUtils.getBoolean(getContext(), "IS_NEED_SHOW_DRINK_GUIDE", true);
        if (isNeedShowDrinkGuide) {
            DrinkGuideDialogFragment.show(getFragmentManager(), "", new DrinkGuideDialogFragment.GuideListener() {
                @Override
                public void onConfirm() {
                    markDrink();
                }
            });
            AppUtils.saveBoolean(getContext(), "IS_NEED_SHOW_DRINK_GUIDE", false);
        }

        /**
         * 从数据库中得到已喝的总量，然后交给 curDrinkMl，用于显示
         */
        List<DrinkInfo> list = DrinkInfoOperate.getInstance().loadDrinkInfo(DrinkInfo.getCurDate() + "");
        // Sums the capacity of every DrinkInfo row stored for the current date.
        for (DrinkInfo info : list) {
            curDrinkMl += info.getCapacity();
        }


        /**
         * 从数据库表 DrinkTarget 中得到今日目标喝水量
         */
        List<DrinkTarget> targetList = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(DrinkInfo.getCurDate() + "");
        // The first target row for today wins; otherwise the saved recommendation is used,
        // defaulting to 2000.
        if (targetList.size() > 0) {
            goalDrinkMl = (int) targetList.get(0).getTarget();
        } else {
            goalDrinkMl = AppUtils.getInt(getActivity(), "RECOMMEND_DRINKML", 2000);
        }

        // The saved cup size is used, with CupHelper's default when none is saved.
        cupSize = AppUtils.getInt(getActivity(), "CUP_SIZE", CupHelper.getInstance().getDefaultCupSize());

        // 1. 根据当前时间得到当前日期的数值
        Calendar calendar = Calendar.getInstance();
        // The DAY_FORMAT output is parsed as an integer to compare with DrinkTarget dates, so that
        // format must produce digits only or Integer.valueOf throws.
        long curDate = Integer.valueOf(DateFormats.DAY_FORMAT.format(calendar.getTime()));

        // 2. 根据当前日期，到 DrinkTarget 这个数据表中去取出该日期的目标喝水量
        List<DrinkTarget> drinkTargetList = DrinkTargetOperate.getInstance().loadDrinkTargets();
        if (drinkTargetList != null && drinkTargetList.size() > 0) {
            // The last element of loadDrinkTargets is treated as the newest target.
            DrinkTarget lastDrinkTarget = drinkTargetList.get(drinkTargetList.size() - 1);
            // If the newest target is not for today, its value is carried over and saved as
            // today's target. With no targets at all, the goal worked out above is saved for today.
            if (lastDrinkTarget.getDate() == curDate) {
                goalDrinkMl = (int) lastDrinkTarget.getTarget();
            } else {
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                goalDrinkMl = (int) lastDrinkTarget.getTarget();

                DrinkTarget targetNew = new DrinkTarget();
                targetNew.setDate(curDate);
                targetNew.setTarget(goalDrinkMl);
                DrinkTargetOperate.getInstance().saveDrinkTarget(targetNew);
            }
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            DrinkTarget target = new DrinkTarget();
            target.setDate(curDate);
            target.setTarget(goalDrinkMl);
            DrinkTargetOperate.getInstance().saveDrinkTarget(target);
        }

        /**
         * 根据喝水量，画水位变化的动画
         */
        updateWaveLevel(curDrinkMl, goalDrinkMl);

        int frontColor = Color.parseColor("#298EFF");
        int backColor = Color.parseColor("#298EFF");

        // Both wave layers get the same color.
        waveHeader.setWaveColor(frontColor, backColor);
        waveHeader.setShapeType(WaveView.ShapeType.SQUARE);
    }

    /**
     * The level is cur/goal clamped to 1, e.g. 1500/2000 gives 0.75 and 2500/2000 gives 1.0. A
     * goal of 0 with a positive total gives infinity, which is clamped to 1.
     */
    private void updateWaveLevel(int curDrinkMl, int goalDrinkMl) {
        this.curDrinkMl = curDrinkMl;

        this.goalDrinkMl = goalDrinkMl;
        float waterLevel = (float) (curDrinkMl * 1.0 / goalDrinkMl);
        if (waterLevel >= 1.0f) {
            waterLevel = 1.0f;
        }

        // A fresh controller is made on every call.
        waveController = new WaveController(waveHeader);

        // Starts from the level saved by the previous call, so the wave animates from where it was
        // last drawn, even across launches.
        float lastWaterLevel = AppUtils.getFloat(getActivity(), "KEY_LAST_WATER_SIZE");
        waveController.setWaterLevel(lastWaterLevel, waterLevel);
        waveController.start();

        AppUtils.saveFloat(getActivity(), "KEY_LAST_WATER_SIZE", waterLevel);
    }

    private WaveController waveController;

    /**
     * The cup scales 1 to 0.8 to 1 on both axes together, repeating without end. It keeps
     * pulsing until cupAnimator is cancelled.
     */
    private void startCupAnimation() {
        cupAnimator = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivDrink, "scaleX", 1.0f, 0.8f, 1.0f);
        scaleX.setDuration(1000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivDrink, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleY.setDuration(1000);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        // play().with() runs both scales at the same time.
        cupAnimator.play(scaleX).with(scaleY);
        cupAnimator.start();
    }

    private void markDrink() {
        //1、处理不同时间段时，打卡的规则和提示
        long curTimeMillis = System.currentTimeMillis();
        // Hours below 8 or above 20 are rejected, so 08:00 to 20:59 is accepted; 20:30 has hour 20
        // and passes.
        if (AppUtils.getHourFromMillis(curTimeMillis) < 8) {
            Toast.makeText(getActivity(), getString(R.string.mark_start), Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.getHourFromMillis(curTimeMillis) > 20) {
            Toast.makeText(getActivity(), getString(R.string.mark_end), Toast.LENGTH_SHORT).show();
            return;
        }

        // 查表
        boolean isMarked = DrinkInfoOperate.getInstance().curHourDrinkWaterMarked();
        // A repeat mark returns early, before any sound, database write or coins.
        if (isMarked) {
            Toast.makeText(getActivity(), "当前时间段已经打过卡喽！", Toast.LENGTH_SHORT).show();
            return;
        }

        //2、播放提示音，以及点击后杯子轻微缩放动画
        startCupAnimation();
        ReminderPlayer.getInstance(getContext()).play();

        //3、累加喝的量，显示累加后的量
        curDrinkMl += cupSize;
        Logger.log(getClass().getSimpleName(), "click drink! curDrinkMl = " + curDrinkMl);
        tvCapacity.setText(curDrinkMl + "");

        //4、记录喝的量到数据库
        DrinkInfo drinkInfo = new DrinkInfo();
        // The cup type stored is derived from the current size through CupHelper.
        drinkInfo.setType(CupHelper.getInstance().getCupType(cupSize));
        drinkInfo.setCapacity(cupSize);
        drinkInfo.setDate(DrinkInfo.getCurDate());
        drinkInfo.setTime(System.currentTimeMillis());
        DrinkInfoOperate.getInstance().saveDrinkInfo(drinkInfo);

        //5、重绘水位
        updateWaveLevel(curDrinkMl, goalDrinkMl);
        // Also stores the total under "already_drink" in app preferences.
        AppUtils.saveInt(getContext(), "already_drink", curDrinkMl);

        //6、取消杯子的缩放动画
        cupAnimator.cancel();

        //20点是最后一个打卡时段
        if (AppUtils.getHourFromMillis(curTimeMillis) == 20) {
            nextWaterTip.setText(getString(R.string.mark_end));
        }

        //根据今日目标是否完成给出提示
        boolean curdayTargetSuccess = DrinkInfoOperate.getInstance().curDayTargetSuccess();
        if (curdayTargetSuccess) {
            Toast.makeText(getActivity(), getString(R.string.mark_end), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.mark_once), Toast.LENGTH_SHORT).show();
        }

        /**
         * 更新通知栏
         */
        NotificationHelper.show(getActivity());
        // Type 1 event carrying the new total and the goal, for other subscribers.
        EventBus.getDefault().post(new MainPageUpFragmentEventBus(1, curDrinkMl, goalDrinkMl));

        //7、刷新界面，显示打卡成功的时间
        refreshMarkCardTime();

        // the drink's coin reward, the finishing one once today's goal is reached
        CoinRecordQuery.getInstance().addCoinRecord(curdayTargetSuccess ? 500 : 100, 7);
        DMWDialogFragment reward = new DMWDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNormalTips", !curdayTargetSuccess);
        reward.setArguments(args);
        reward.show(getFragmentManager(), "dmw_dialog");
    }

    // 接收杯子容量和目标喝水量的变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // The parameter type Object means EventBus's default event inheritance delivers every
        // posted event here, so the instanceof checks filter them.
        if (event instanceof ChooseCupSizeAdapterEventBus) {
            ChooseCupSizeAdapterEventBus messageEvent = (ChooseCupSizeAdapterEventBus) event;
            if (messageEvent.getType() == 0) {// 说明是从选择杯子容量的 Activity 来的
                this.cupSize = messageEvent.getNewCupSize();
                tvCupSize.setText(cupSize + " ml");
            }
        }

        if (event instanceof SettingActivityEvent) {
            SettingActivityEvent messageEvent = (SettingActivityEvent) event;
            if (messageEvent.getType() == 1) {
                // Type 1 changes only the goal text; the wave keeps its old ratio until
                // updateWaveLevel runs again.
                this.goalDrinkMl = messageEvent.getGoalMl();
                tvGoal.setText(" /" + goalDrinkMl + getString(R.string.ml));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 1. 根据当前时间得到当前日期的数值
        Calendar calendar = Calendar.getInstance();
        // Same day value as in initViews, compared against the newest target's date.
        long curDate = Integer.valueOf(DateFormats.DAY_FORMAT.format(calendar.getTime()));

        // 2. 根据当前日期，到 DrinkTarget 这个数据表中去取出该日期的目标喝水量
        List<DrinkTarget> drinkTargetList = DrinkTargetOperate.getInstance().loadDrinkTargets();
        if (drinkTargetList != null && drinkTargetList.size() > 0) {
            DrinkTarget lastDrinkTarget = drinkTargetList.get(drinkTargetList.size() - 1);
            if (lastDrinkTarget.getDate() == curDate) {// 最后一条目标记录就是今天的
                // 什么都不处理
            } else {// 最后一条目标记录不是今天的，说明已经跨天
                /**
                 * 查数据库，统计打卡的记录
                 */
                List<DrinkInfo> list = DrinkInfoOperate.getInstance().loadDrinkInfo(DrinkInfo.getCurDate() + "");
                // This local total shadows the field; updateWaveLevel copies it into the field.
                // The goal passed on is the field value from before the day change.
                int curDrinkMl = 0;
                for (DrinkInfo info : list) {
                    curDrinkMl += info.getCapacity();
                }
                tvCapacity.setText(curDrinkMl + "");
                updateWaveLevel(curDrinkMl, goalDrinkMl);

                NotificationHelper.show(getActivity());
            }
        }

        long curTimeMillis = System.currentTimeMillis();
        // getHourFromMillis picks one of the ranges [0,8), [21,24), 20 or [8,20) for the next-cup
        // hint.
        if (AppUtils.getHourFromMillis(curTimeMillis) < 8) {//[0,8)
            nextWaterTip.setVisibility(View.VISIBLE);
            tvNext_cup.setText(getString(R.string.next_water_tip));
            nextWaterTip.setText("08:00");
            ivNextCup.setImageResource(R.mipmap.ic_next_cup);
        } else if (AppUtils.getHourFromMillis(curTimeMillis) >= 21) {//[21,24)
            tvNext_cup.setText(getString(R.string.mark_end));
            nextWaterTip.setVisibility(View.GONE);
            ivNextCup.setImageResource(R.mipmap.ic_alarm);
        } else {
            if (AppUtils.getHourFromMillis(curTimeMillis) == 20) {//20:00--21:00
                nextWaterTip.setVisibility(View.GONE);
                ivNextCup.setImageResource(R.mipmap.ic_alarm);
                // At hour 20 the hint depends on whether this hour is already marked.
                if (DrinkInfoOperate.getInstance().curHourDrinkWaterMarked()) {
                    tvNext_cup.setText(getString(R.string.mark_end));
                } else {
                    tvNext_cup.setText(getString(R.string.balance_one));
                }
            } else {// [8, 20)
                tvNext_cup.setText(getString(R.string.next_water_tip));
                ivNextCup.setImageResource(R.mipmap.ic_next_cup);
                nextWaterTip.setVisibility(View.VISIBLE);
                // Shows the next hour without zero padding, e.g. hour 14 gives "15:00" and hour 8
                // gives "9:00".
                nextWaterTip.setText((AppUtils.getHourFromMillis(curTimeMillis) + 1) + ":00");
            }
        }

        refreshEarnMoney();

        refreshMarkCardTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDrinkWaterInfoEvent(TextHolder textHolder) {
        // The TextHolder value chooses what to refresh; unknown values are ignored.
        switch (textHolder.value) {
            case "earn_coin":
                refreshEarnMoney();
                break;

            case "today_mark_time":
                refreshMarkCardTime();
                break;

            default:
                break;
        }
    }

    private void refreshEarnMoney() {
        refreshEarnMoneyAll();
        refreshEarnMoneyToday();
    }

    private void refreshEarnMoneyAll() {
        int total = CoinRecordQuery.getInstance().sumAllCoins();
        // Null-checked because this can run from onHiddenChanged or an event while the view is not
        // bound.
        if (tvEarnMoneyAll != null) {
            tvEarnMoneyAll.setText(String.valueOf(total));
        }
    }

    private void refreshEarnMoneyToday() {
        if (tvEarnMoneyToday == null) {
            return;
        }
        // Today's date comes from ServerTime rather than the device clock.
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        int total = CoinRecordQuery.getInstance().sumCoinsByDate(today);
        tvEarnMoneyToday.setText(String.valueOf(total));
    }

    private void refreshMarkCardTime() {
        if (markCardTime != null) {
            // The long returned is shown as plain text.
            long drinkTime = DrinkInfoOperate.getInstance().utilNowMarkSuccessTime();
            markCardTime.setText(drinkTime + "");
        }
    }
}
