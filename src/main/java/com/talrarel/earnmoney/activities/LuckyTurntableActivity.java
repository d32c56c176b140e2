/*
 * Runs a daily lucky-wheel screen. Each spin asks LuckyTurntableManager for a result and animates
 * the wheel, then either credits coins through a reward dialog or opens a full-screen box ad
 * layer. The play count kept by LuckyTurntableManager drives the remaining-spins label, the
 * progress bar weight and which of four milestone chests can be claimed. Chest claims are stored
 * per server date in CoinRecordQuery, so each chest opens once per day. coinCount adds up the
 * coins granted here and is returned as the "this_coin" extra with result code 1000 when the user
 * leaves.
 */
package com.talrarel.earnmoney.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.LuckyTurntableManager;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.fragments.InteractAdFragment;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import android.text.TextUtils;
import com.talrarel.earnmoney.util.ThreadUtils;
import com.talrarel.earnmoney.util.ToastUtils;
import com.talrarel.earnmoney.view.InfoDialog;
import com.talrarel.earnmoney.view.RewardCoinDialog;
import com.talrarel.earnmoney.view.lottery.RotateListener;
import com.talrarel.earnmoney.view.lottery.WheelSurfView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public class LuckyTurntableActivity extends BaseActivity {
    private static final String TAG = "LuckyTurntableActivity";

    /**
     * Daily spin cap. The label shows this minus the play count, and spin refuses to run once the
     * difference reaches zero.
     */
    private static final int TURNTABLE_TOTAL_DAY_LIMIT = 100;

    /**
     * Coins credited during this visit from spins, doubled video rewards and chests. Both exit
     * paths put it into the result intent.
     */
    int coinCount = 0;

    /**
     * Holds the latest coin-result dialog. dismissRewardDialog and the video listener both act on
     * whatever this field refers to.
     */
    RewardCoinDialog rewardCoinDialog;
    /**
     * Replaced by a new dialog on every chest claim.
     */
    private InfoDialog infoDialog;

    @BindView(R.id.wheelSurfView2)
    WheelSurfView wheelSurfView2;

    @BindView(R.id.turntable_back)
    ImageView turntableBack;

    @BindView(R.id.turntable_start_icon)
    ImageView turntableStartIcon;

    @BindView(R.id.turntable_times)
    TextView turntableTimes;

    /**
     * Its selected state is the auto-spin flag. It is read after each result to decide whether the
     * next spin starts by itself.
     */
    @BindView(R.id.turntable_icon_iv)
    ImageView turntableAutoSwitchIconIv;

    @BindView(R.id.turntable_chest0)
    ImageView turntableChest0;

    @BindView(R.id.turntable_chest1)
    ImageView turntableChest1;

    @BindView(R.id.turntable_chest2)
    ImageView turntableChest2;

    @BindView(R.id.turntable_chest3)
    ImageView turntableChest3;

    /**
     * Progress bar. Its LinearLayout weight is recomputed from the play count in
     * refreshTurntableState.
     */
    @BindView(R.id.turntable_process)
    View turntableProcess;

    /**
     * Glow behind a chest. It is shown once the chest's spin threshold is reached, whether or not
     * the chest was already claimed today.
     */
    @BindView(R.id.turntable_chest0_anim_bg)
    ImageView turntableChestAnimBg0;

    @BindView(R.id.turntable_chest1_anim_bg)
    ImageView turntableChestAnimBg1;

    @BindView(R.id.turntable_chest2_anim_bg)
    ImageView turntableChestAnimBg2;

    @BindView(R.id.turntable_chest3_anim_bg)
    ImageView turntableChestAnimBg3;

    @BindView(R.id.turntable_tittle_rl)
    RelativeLayout turntableTittleRl;

    /**
     * Receives the rendered feed ad for a box result. It is emptied before each box so an earlier
     * feed view does not stay.
     */
    @BindView(R.id.turntable_full_ad_container)
    ViewGroup fullAdContainer;

    @BindView(R.id.turntable_full_ad_layout)
    ViewGroup fullAdLayout;

    /**
     * Stays hidden during the 3-second countdown. Its click listener is set again for every box.
     */
    @BindView(R.id.turntable_full_ad_close_btn)
    View fullAdCloseBtn;

    /**
     * Played for 2000 ms before the box ad layer replaces it.
     */
    @BindView(R.id.turntable_full_ad_open_anim_view)
    LottieAnimationView fullAdOpenAnimView;

    @BindView(R.id.turntable_full_ad_close_timer_text)
    TextView fullAdCloseTimerText;

    /**
     * Manual spin. Passing false makes analytics record auto as NO.
     */
    @OnClick(R.id.turntable_start_icon)
    void onStartLotteryAction() {
        spin(false);
    }

    /**
     * Same exit as onBackPressed: returns coinCount under result code 1000, then closes the
     * screen.
     */
    @OnClick(R.id.turntable_back)
    void onBackAction() {
        Intent intent = new Intent();
        intent.putExtra("this_coin", coinCount);
        setResult(1000, intent);
        finish();
    }

    /**
     * Toggles auto-spin. setupViews turns it on when the screen opens.
     */
    @OnClick(R.id.turntable_icon_iv)
    void onAutoScrollSwitchAction() {
        boolean selected = turntableAutoSwitchIconIv.isSelected();
        turntableAutoSwitchIconIv.setSelected(!selected);
    }

    /**
     * Claim rule: nothing happens if a type-10 record already exists for today's server date, or
     * if fewer than 5 spins have been counted. This allows one claim per date. After the record is
     * added, refreshTurntableState finds it and disables the chest.
     */
    @OnClick(R.id.turntable_chest0)
    void onCountAward5Action() {
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        List<CoinRecordEntity> list = CoinRecordQuery.getInstance().listRecords(10, today);
        if (list.size() > 0 || count < 5) {
            return;
        }
        // The amount stored comes from continuesAward[0]. The 30 added to coinCount and shown below
        // is a separate literal, so the two agree only when the config holds 30.
        CoinRecordQuery.getInstance().addCoinRecord(
                RewardConfigProvider.getInstance().getCoinConfig().continuesAward[0],
                10);
        refreshTurntableState();
        coinCount += 30;
        infoDialog = new InfoDialog(this);
        infoDialog.showContent(getString(R.string.em_get_coins) + " ", 30);
        infoDialog.showWithAds(this);
        // Any exception from the analytics step is caught and printed, so it cannot undo the claim
        // already stored above.
        try {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("coin", "30");
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.turntable_chest1)
    void onCountAward30Action() {
        // Same rule as the first chest: record type 11, needs 30 plays, uses continuesAward[1] and
        // the literal 300.
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        List<CoinRecordEntity> list = CoinRecordQuery.getInstance().listRecords(11, today);
        if (list.size() > 0 || count < 30) {
            return;
        }
        CoinRecordQuery.getInstance().addCoinRecord(
                RewardConfigProvider.getInstance().getCoinConfig().continuesAward[1],
                11);
        refreshTurntableState();
        coinCount += 300;
        infoDialog = new InfoDialog(this);
        infoDialog.showContent(getString(R.string.em_get_coins) + " ", 300);
        infoDialog.showWithAds(this);
        try {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("coin", "" + 300);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.turntable_chest2)
    void onCountAward60Action() {
        // Same rule: record type 12, needs 60 plays, uses continuesAward[2] and the literal 500.
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        List<CoinRecordEntity> list = CoinRecordQuery.getInstance().listRecords(12, today);
        if (list.size() > 0 || count < 60) {
            return;
        }
        CoinRecordQuery.getInstance().addCoinRecord(
                RewardConfigProvider.getInstance().getCoinConfig().continuesAward[2],
                12);
        refreshTurntableState();
        coinCount += 500;
        infoDialog = new InfoDialog(this);
        infoDialog.showContent(getString(R.string.em_get_coins) + " ", 500);
        infoDialog.showWithAds(this);
        try {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("coin", "" + 500);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.turntable_chest3)
    void onCountAward100Action() {
        // Same rule: record type 13, needs 100 plays, uses continuesAward[3] and the literal 800.
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        List<CoinRecordEntity> list = CoinRecordQuery.getInstance().listRecords(13, today);
        if (list.size() > 0 || count < 100) {
            return;
        }
        CoinRecordQuery.getInstance().addCoinRecord(
                RewardConfigProvider.getInstance().getCoinConfig().continuesAward[3],
                13);
        refreshTurntableState();
        coinCount += 800;
        infoDialog = new InfoDialog(this);
        infoDialog.showContent(getString(R.string.em_get_coins) + " ", 800);
        infoDialog.showWithAds(this);
        try {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("coin", "" + 800);
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the screen without asking for a result. The "from" extra is later read by initData
     * into fromSource.
     */
    public static void start(Context context, String fromSource) {
        Intent intent = new Intent(context, LuckyTurntableActivity.class);
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1001. The caller then receives result 1000 with "this_coin" when the user
     * leaves through the back icon or the back key.
     */
    public static void startForResult(Fragment context, String fromSource) {
        Intent intent = new Intent(context.getContext(), LuckyTurntableActivity.class);
        intent.putExtra("from", fromSource);
        context.startActivityForResult(intent, 1001);
    }

    /**
     * Source label from the "from" extra. It stays null when the intent or the extra is missing.
     */
    private String fromSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Map<String, String> eventMap = new HashMap<>();
            // A null or empty fromSource is reported under a fixed placeholder label instead of
            // the source.
            if (TextUtils.isEmpty(fromSource)) {
                eventMap.put("FROM", "未知");
            } else {
                eventMap.put("FROM", fromSource);
            }
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float textSize = 12.0F;

    /**
     * Limit checked by spin; equal to TURNTABLE_TOTAL_DAY_LIMIT.
     */
    private final int totalDrawLimit = TURNTABLE_TOTAL_DAY_LIMIT;
    /**
     * Switches auto mode on and refreshes counts and chests. It preloads a first feed ad so an
     * early box spin may find a feed ready, installs the shared interactive-ad fragment, starts
     * the start-icon pulse and configures the wheel.
     */
    @Override
    public final void setupViews() {
        super.setupViews();
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent( "SpinnerShow");

        turntableAutoSwitchIconIv.setSelected(true);
        refreshTurntableState();
        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        // spin checks this loader with hasFeeds. A box result renders it, then swaps in a fresh
        // loader.
        adRequest = AdLoader.loadFeedAd(this,
                AdUnitConfig.createDefault().commInfoFeedUnit,
                AdLoader.buildAlertCloseLayout(), AdLoader.AdPosition.LUCKY_TURNTABLE
        );

        // One fragment is reused for every interactive-ad box. Its web view is cleared when the
        // box layer closes.
        interactAdFragment = new InteractAdFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.turntable_full_interact_ad_container, interactAdFragment)
                .commit();

        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
                R.anim.scale_anim);
        animationSet.setInterpolator(new LinearInterpolator());
        turntableStartIcon.startAnimation(animationSet);

        setStatusBarColor(Color.parseColor("#FF934E"));
        setupWheel();
    }

    @Override
    public final void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent, fromSource keeps its null default.
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_turntable_layout;
    }

    /**
     * The result is set before calling super, because super finishes the activity and a result set
     * later would not be delivered.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("this_coin", coinCount);
        setResult(1000, intent);
        super.onBackPressed();
    }

    /**
     * Spins once unless the daily limit is reached. The wheel animates in showSpinResult, whose
     * onStop shows the reward and, in auto mode, calls spin(true) again. The chain repeats until
     * the count hits the limit.
     */
    private void spin(boolean fromAuto) {
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        // The current count is written to preferences under "turntable_total_day" before the limit
        // check, so it is saved even when the spin is refused.
        PrefsUtils.putInt("turntable_total_day", count);

        // Example: at count 99 one spin remains and it proceeds; at count 100 the difference is 0,
        // so only the exhaustion toast shows.
        if ((totalDrawLimit - count) <= 0) {
            ToastUtils.show(getString(R.string.em_count_exhaust));
            return;
        }

        // LuckyTurntableManager picks the result. Kind 1 means coins; every other kind goes to the
        // box branch below, and analytics labels kind 2 as BOX.
        final LuckyTurntableManager.SpinRecord record =
                LuckyTurntableManager.getInstance().spin();
        try {
            Map<String, String> eventMap = new HashMap<>();
            if (record.kind == 1) {
                eventMap.put("reward", "COIN");
            }
            if (record.kind == 2) {
                eventMap.put("reward", "BOX");
            }
            eventMap.put("coin", "" + record.amount);
            eventMap.put("auto", fromAuto ? "YES" : "NO");
            AnalyticsManager.getInstance(AppConfig.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For coins the play count is raised right after the wheel starts turning, not after it
        // stops.
        if (record.kind == 1) {
            showSpinResult(record, false);
            LuckyTurntableManager.getInstance().incrementPlayCount();
            refreshTurntableState();
        } else { // 普通宝箱
            // Rolls 1 to 100 against interactRate times 100, truncated. With interactRate 0.3 the
            // threshold is 30, so rolls 1–30 (30%) use the interactive ad; a rate of 0 never does
            // and a rate of 1 always does.
            int random = new Random().nextInt(100) + 1;
            if (random <= (int) (RewardConfigProvider.getInstance().getCoinConfig().interactRate * 100)) {
                showSpinResult(record, true);
                LuckyTurntableManager.getInstance().incrementPlayCount();
                refreshTurntableState();
            } else {
                // reload the feed ad when there is none or the last load failed
                if (adRequest == null || adRequest.failed) {
                    AdLoader.getInstance();
                    RewardConfigProvider.getInstance();
                    adRequest = AdLoader.loadFeedAd(this,
                            AdUnitConfig.createDefault().commInfoFeedUnit,
                            AdLoader.buildAlertCloseLayout(), AdLoader.AdPosition.LUCKY_TURNTABLE
                    );
                }
                // If no feed is ready yet, the spin waits for the load callback, with the start
                // button off so no second spin replaces it. The play count is not raised until
                // onSpinFinished runs.
                if (adRequest.hasFeeds()) {
                    showSpinResult(record, false);
                    LuckyTurntableManager.getInstance().incrementPlayCount();
                    refreshTurntableState();
                } else {
                    turntableStartIcon.setEnabled(false);
                    // Replaces any callback already set on this loader. The loader calls it with
                    // whether a feed arrived.
                    adRequest.callback = (hasFeed) -> {
                        onSpinFinished(record, hasFeed);
                    };
                }
            }
        }
    }

    /**
     * Runs when the pending feed load completes. It is skipped if the screen is closing, so a spin
     * that ends that way is never counted. Without a feed the box falls back to the interactive ad.
     */
    private void onSpinFinished(LuckyTurntableManager.SpinRecord record, boolean hasFeed) {
        if (isFinishing()) {
            return;
        }
        // With no feed the box shows the interactive ad instead (useInteractAd is true).
        showSpinResult(record, !hasFeed);
        LuckyTurntableManager.getInstance().incrementPlayCount();
        refreshTurntableState();
    }

    /**
     * Current preloaded feed loader. It is null until setupViews and is replaced after each feed
     * render.
     */
    AdLoader.NativeFeedLoader adRequest;

    /**
     * Loader whose feed is on screen. It is kept so that adRequest can load the next feed at the
     * same time.
     */
    AdLoader.NativeFeedLoader nextAdRequest;

    @BindView(R.id.turntable_full_interact_ad_container)
    ViewGroup fullInteractAdContainer;

    InteractAdFragment interactAdFragment;

    /**
     * Countdown before the box close button appears. Each box creates a new one.
     */
    CountDownTimer closeCountDownTimer;

    /**
     * Sets the stop listener before startRotate, so onStop uses this spin's record. The start
     * button stays disabled until afterResultRunnable enables it again or starts an auto spin.
     */
    private void showSpinResult(LuckyTurntableManager.SpinRecord record,
                                boolean useInteractAd) {
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent( "SpinnerActionCount");
        turntableStartIcon.setEnabled(false);
        // 先显示转盘动画
        wheelSurfView2.setRotateListener(new RotateListener() {
            @Override
            public void onStop() {
                Log.d(TAG, "testcallback: stop");
                // If the screen is closing, nothing more happens for this spin.
                if (isFinishing()) {
                    return;
                }

                refreshTurntableState();

                // Runs when the coin dialog is dismissed or the box layer is closed. In auto mode
                // it starts the next spin; otherwise it enables the start button again.
                Runnable afterResultRunnable = () -> {
                    if (turntableAutoSwitchIconIv.isSelected()) {
                        spin(true);
                    } else {
                        turntableStartIcon.setEnabled(true);
                    }
                };

                // 显示结果
                if (record.kind == 1) { // 金币
                    AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent(
                            "SpinnerResultDialogShow");
                    // Spin coins are stored as record type 9, and coinCount is raised by the same
                    // amount.
                    CoinRecordQuery.getInstance()
                            .addCoinRecord(record.amount,
                                    9);
                    coinCount += record.amount;
                    rewardCoinDialog =
                            RewardCoinDialog.newLuckyTurntable(
                                    LuckyTurntableActivity.this);
                    rewardCoinDialog.closeLayout.setVisibility(View.GONE);
                    rewardCoinDialog.titleView.setText(getString(R.string.em_congratulation));
                    rewardCoinDialog.animateCoins(record.amount);

                    // 点击继续
                    rewardCoinDialog.setMoreAction(getString(R.string.em_congratulation),
                            LuckyTurntableActivity.this::dismissRewardDialog);
                    // 看视频翻倍
                    RewardConfigProvider.getInstance();
                    String videoAdId = AdUnitConfig.createDefault().rewardVideoUnit;
                    // When the reward video finishes, the same amount is credited again as type
                    // 204 and added to coinCount, which doubles the spin's coins.
                    RewardCoinDialog.VideoDoneListener videoDoneListener =
                            new RewardCoinDialog.VideoDoneListener() {
                                @Override
                                public void onDone() {
                                    super.onDone();
                                    rewardCoinDialog.animateCoins(record.amount);
                                    CoinRecordQuery.getInstance()
                                            .addCoinRecord(
                                                    record.amount,
                                                    204);
                                    coinCount += record.amount;
                                }
                            };
                    rewardCoinDialog.videoActionPlayLayout.setVisibility(View.VISIBLE);
                    rewardCoinDialog.videoActionDoneLayout.setVisibility(View.GONE);
                    rewardCoinDialog.videoAdId = videoAdId;
                    rewardCoinDialog.doneListener = videoDoneListener;
                    RewardConfigProvider.getInstance();
                    rewardCoinDialog.bottomAdId = AdUnitConfig.createDefault().commInfoFeedUnit;
                    RewardConfigProvider.getInstance();
                    rewardCoinDialog.fullAdId = AdUnitConfig.createDefault().commInfoFeedUnit;
                    rewardCoinDialog.showIn(LuckyTurntableActivity.this);
                    // The dismiss handler ignores its dialog argument and only runs
                    // afterResultRunnable, so the next step waits until the dialog closes.
                    rewardCoinDialog.setOnDismissListener(
                            (di) -> runOnDismiss(afterResultRunnable, di));
                } else { // 宝箱等
                    fullAdOpenAnimView.setVisibility(View.VISIBLE);
                    fullAdOpenAnimView.playAnimation();
                    // Waits 2000 ms so the open animation plays before the ad layer appears, unless
                    // the screen is closing by then (its views are unbound at destroy).
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            fullAdOpenAnimView.setVisibility(View.GONE);
                            fullAdLayout.setVisibility(View.VISIBLE);
                            fullAdContainer.removeAllViews();
                            // Hidden first, then shown only for an interactive-ad box, so a feed
                            // box never sits under an earlier interactive page.
                            fullInteractAdContainer.setVisibility(View.GONE);
                            if (useInteractAd) {
                                fullInteractAdContainer.setVisibility(View.VISIBLE);
                                RewardConfigProvider.getInstance();
                                String interactAdUrl = AdUnitConfig.createDefault().taskInteractGameAdUrl;
                                interactAdFragment.loadUrl(interactAdUrl);
                            } else {
                                // Renders the loader that is ready, then starts a new load so the
                                // next box has a better chance of finding hasFeeds true.
                                nextAdRequest = adRequest;
                                nextAdRequest.renderFeed(fullAdContainer);
                                AdLoader.getInstance();
                                RewardConfigProvider.getInstance();
                                adRequest = AdLoader.loadFeedAd(LuckyTurntableActivity.this,
                                        AdUnitConfig.createDefault().commInfoFeedUnit,
                                        AdLoader.buildAlertCloseLayout(), AdLoader.AdPosition.LUCKY_TURNTABLE);
                            }

                            // Set again for each box so the click runs this spin's
                            // afterResultRunnable.
                            fullAdCloseBtn.setOnClickListener((view) -> {
                                fullAdLayout.setVisibility(View.GONE);
                                if (interactAdFragment != null) {
                                    interactAdFragment.clearWebView();
                                }
                                if (afterResultRunnable != null) {
                                    afterResultRunnable.run();
                                }
                            });
                            // 开始倒数3s. An earlier box left the close button shown and the
                            // countdown hidden.
                            fullAdCloseTimerText.setVisibility(View.VISIBLE);
                            fullAdCloseBtn.setVisibility(View.GONE);
                            // Runs 3000 ms with 1000 ms ticks. Each tick shows millisUntilFinished
                            // / 1000 using integer division, so 2400 ms left shows 2.
                            closeCountDownTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    long second = millisUntilFinished / 1000;
                                    // The null checks keep a tick or finish that arrives after the
                                    // views are cleared from touching them.
                                    if (fullAdCloseTimerText != null) {
                                        fullAdCloseTimerText.setText(String.valueOf(second));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    cancel();
                                    if (fullAdCloseTimerText != null) {
                                        fullAdCloseTimerText.setVisibility(View.GONE);
                                    }
                                    if (fullAdCloseBtn != null) {
                                        fullAdCloseBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                            };
                            closeCountDownTimer.start();
                        }
                    }, 2000);
                }
            }
        });
        // Passes 1 for coin results and 2 for every other kind.
        wheelSurfView2.startRotate(record.kind == 1 ? 1 : 2);
    }

    /**
     * Bound as the dialog's continue action; the button argument is not used.
     */
    private void dismissRewardDialog(View btn) {
        rewardCoinDialog.dismiss();
    }

    /**
     * Adapts a Runnable to the dismiss-listener signature. A null Runnable does nothing, and the
     * dialog argument is not used.
     */
    private static void runOnDismiss(Runnable run, DialogInterface dialog) {
        if (run != null) {
            run.run();
        }
    }

    /**
     * Updates the remaining-spins label. Each chest is enabled only while its record type (10 to
     * 13) has no entry for today's server date; the glows and the progress weight come from the
     * play count.
     */
    private void refreshTurntableState() {
        int count = LuckyTurntableManager.getInstance().getPlayCount();
        turntableTimes.setText(String.valueOf(TURNTABLE_TOTAL_DAY_LIMIT - count));

        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);

        List<CoinRecordEntity> coin5 = CoinRecordQuery.getInstance()
                .listRecords(10, today);
        turntableChest0.setEnabled(coin5.size() <= 0);

        List<CoinRecordEntity> coin30 = CoinRecordQuery.getInstance()
                .listRecords(11, today);
        turntableChest1.setEnabled(coin30.size() <= 0);

        List<CoinRecordEntity> coin60 = CoinRecordQuery.getInstance()
                .listRecords(12, today);
        turntableChest2.setEnabled(coin60.size() <= 0);

        List<CoinRecordEntity> coin100 = CoinRecordQuery.getInstance()
                .listRecords(13, today);
        turntableChest3.setEnabled(coin100.size() <= 0);

        turntableChestAnimBg0.setVisibility(View.INVISIBLE);
        turntableChestAnimBg1.setVisibility(View.INVISIBLE);
        turntableChestAnimBg2.setVisibility(View.INVISIBLE);
        turntableChestAnimBg3.setVisibility(View.INVISIBLE);

        // Progress segments meet at weight 25, 50, 75 and 100 at counts 5, 30, 60 and 100. Traced:
        // count 4 gives 20, 29 gives 49, 42 gives 50 + 60/6 = 60, and 92 gives 75 + 160/8 = 95. A
        // negative count matches no branch, so the layout is left unchanged.
        if (count >= 100) {
            turntableProcess.setLayoutParams(new LinearLayout
                    .LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100));
            turntableChestAnimBg0.setVisibility(View.VISIBLE);
            turntableChestAnimBg1.setVisibility(View.VISIBLE);
            turntableChestAnimBg2.setVisibility(View.VISIBLE);
            turntableChestAnimBg3.setVisibility(View.VISIBLE);
        } else if (count >= 60) {
            float newWeight = 75 + 5 * (count - 60) / 8.0f;
            turntableProcess.setLayoutParams(new LinearLayout
                    .LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newWeight));
            turntableChestAnimBg0.setVisibility(View.VISIBLE);
            turntableChestAnimBg1.setVisibility(View.VISIBLE);
            turntableChestAnimBg2.setVisibility(View.VISIBLE);
        } else if (count >= 30) {
            float newWeight = 50 + 5 * (count - 30) / 6.0f;
            turntableProcess.setLayoutParams(new LinearLayout
                    .LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newWeight));
            turntableChestAnimBg0.setVisibility(View.VISIBLE);
            turntableChestAnimBg1.setVisibility(View.VISIBLE);
        } else if (count >= 5) {
            int newWeight = 25 + (count - 5) * 1;
            turntableProcess.setLayoutParams(new LinearLayout
                    .LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newWeight));
            turntableChestAnimBg0.setVisibility(View.VISIBLE);
        } else if (count >= 0) {
            int newWeight = 5 * count;
            turntableProcess.setLayoutParams(new LinearLayout
                    .LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newWeight));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds eight sectors with alternating white and cream backgrounds and empty texts. Even
     * sectors get the coin icon and odd sectors the gift icon.
     */
    private void setupWheel() {
        Integer[] mColors = new Integer[]{
                Color.parseColor("#ffffff"),
                Color.parseColor("#fff2d5"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#fff2d5"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#fff2d5"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#fff2d5")};//背景色
        String[] text = {
                "", "", "", "", "", "", "", ""};
        List<Bitmap> mImgList = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                mImgList.add(BitmapFactory.decodeResource(getResources(), R.drawable.turn_table_coin));
            } else {
                mImgList.add(BitmapFactory.decodeResource(getResources(), R.drawable.turn_table_gift));
            }
        }

        // The icon list is replaced by the list WheelSurfView.rotateBitmaps returns before it goes
        // into the config.
        mImgList = WheelSurfView.rotateBitmaps(mImgList);
        WheelSurfView.WheelConfig config = new WheelSurfView.WheelConfig();
        config.colors = mColors;
        config.texts = text;
        config.icons = mImgList;
        config.backgroundRes = R.drawable.turntable_lamp_background;
        config.type = 1;
        config.sectorCount = 8;
        config.minTurns =  5;
        config.spinTime = 100;
        wheelSurfView2.setConfig(config);
    }
}
