/*
 * Runs a daily lucky-wheel draw, shows a scrolling list of masked phone numbers, and shows
 * interstitial ads on exit and after draws. onCreate restores the remaining chances from
 * preferences, resetting them to three when the stored play time falls on another day than server
 * time. startWheel fixes the prize before the wheel moves; spinWheel charges a chance and
 * schedules the stop and the result; onSpinFinished credits a winning amount and shows a dialog
 * whose dismissal leads to reloadAd. The drawing flag keeps a running spin from being restarted.
 */
package com.talrarel.earnmoney.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.adapter.UserScrollAdapter;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.view.NineWheelGetCoinDialog;
import com.talrarel.earnmoney.view.NineWheelchanceOverDialog;
import com.talrarel.earnmoney.view.NineWheelcoinDontGetDialog;
import com.web.ninewheel.ItemData;
import com.web.ninewheel.LuckyMonkeyPanelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * 幸运大轮盘
 */
public class NineWheelActivity extends Activity {

    private LuckyMonkeyPanelView wheelPanel;//轮盘
    private AdLoader.InterstitialLoader adHelper;

    private ArrayList<ItemData> wheelItems;//轮盘数据

    RecyclerView userScrollList;//用户
    /**
     * Width of the user list, measured after its first layout. It stays 0 until then, so a scroll
     * before that moves nothing.
     */
    int listWidth = 0;

    private TextView wheelCountText;//幸运次数文本
    private View chanceImageView;//幸运按钮
    private int remainingCount = 0;//剩余次数
    /**
     * These preference keys are also read as literal strings in onCreate, so renaming one means
     * changing both places.
     */
    private final String playTimeKey = "lottery_play_time";
    private final String remainCountKey = "lottery_remain_count";
    private int coinBalance;//现金余额
    /**
     * The wheel position the spin stops on. It defaults to 5, the empty result, on every press.
     */
    private int prizeIndex;//奖品索引
    private int prizeAmount = 0;//奖品现金
    /**
     * Set from the start of a draw until its result shows. A press meanwhile is ignored, so it
     * can't change the prize the running draw credits.
     */
    private boolean drawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 埋点: 进入幸运大转盘页面.
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("LotteryShow");

        // From Lollipop, the layout extends under a transparent status bar. From M, the status bar
        // icons are drawn dark to suit a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.act_ninewheel_layout);

        AnalyticsManager.getInstance(AppConfig.getInstance().context);

        wheelPanel = findViewById(R.id.nine_wheel);
        userScrollList = findViewById(R.id.lucky_user_scroll_RecyclerView);

        wheelCountText = findViewById(R.id.wheel_count_textView);
        chanceImageView = findViewById(R.id.wheel_chance_imageView);
        // The chance button adds no chances; it leaves the screen through finishWithAd.
        chanceImageView.setOnClickListener(view -> {
            onChanceClick(view);
        });

        String serverToday = ServerTime.getServerNowText();
        remainingCount = PrefsUtils.getInt("lottery_remain_count");
        // With no stored time the lottery was never played, so the day's chances start as on a
        // new day.
        String lastTime = PrefsUtils.getString("lottery_play_time", null);
        // A reset happens when DateUtils.dayOfYear differs. For example, a last play on day 120
        // with server today on day 121 gives 3 chances again.
        if (lastTime == null || DateUtils.dayOfYear(lastTime) != DateUtils.dayOfYear(serverToday)) {//第二天后刷新幸运次数
            remainingCount = 3;
        }
        // 刷新幸运次数文本
        refreshCountText();

        // startWheel only ever sets prizeIndex to 0, 3, 4 or 5, so the order of these entries
        // decides which one a draw stops on.
        wheelItems = new ArrayList<>();
        wheelItems.add(new ItemData("1", "现金红包"));
        wheelItems.add(new ItemData("2", "30元话费"));
        wheelItems.add(new ItemData("3", "移动电源"));

        wheelItems.add(new ItemData("4", "现金红包"));
        wheelItems.add(new ItemData("5", "现金红包"));
        wheelItems.add(new ItemData("6", ""));
        wheelItems.add(new ItemData("7", "华为荣耀P30"));

        wheelItems.add(new ItemData("0", "手机支架"));
        // 刷新幸运大轮盘
        wheelPanel.setData(wheelItems);

        findViewById(R.id.nine_wheel_go).setOnClickListener(this::startWheel);

        UserScrollAdapter adapter = new UserScrollAdapter(generateMaskedPhones());
        userScrollList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userScrollList.setAdapter(adapter);
        // The listener removes itself on its first call, so the width is read once.
        userScrollList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                userScrollList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                NineWheelActivity.this.listWidth = userScrollList.getWidth();
            }
        });
        // Starts after 2200 ms and then reposts itself every 4000 ms, scrolling one list width
        // each time with an accelerating motion.
        userScrollList.postDelayed(new Runnable() {
            @Override
            public void run() {
                userScrollList.smoothScrollBy(listWidth, 0, new AccelerateInterpolator());
                userScrollList.postDelayed(this, 4000);
            }
        }, 2200);

        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        AdUnitConfig adConfig = AdUnitConfig.createDefault();
        adHelper = AdLoader.loadInterstitial(this, adConfig.interstitialUnit, AdLoader.InterstitialScene.LOTTERY);
    }

    /**
     * 点击次数按钮
     */
    private void onChanceClick(View view) {
        AnalyticsManager.getInstance(AppConfig.getInstance().context);
        finishWithAd();
    }

    @Override
    public void onBackPressed() {
        // Same exit pattern as finishWithAd, but falls back to the default back handling when no
        // ad is ready.
        if (adHelper != null && adHelper.ad.isReady()) {// 在当前页退出时,展示全屏广告
            adHelper.show(this);
            adHelper.closeListener = this::finishActivity;
        } else {
            super.onBackPressed();
        }
    }

    private void finishActivity() {
        super.finish();
    }

    /**
     * 刷新幸运次数文本
     */
    private void refreshCountText() {
        wheelCountText.setText(getString(R.string.em_draw_left_times_today, remainingCount));
    }

    /**
     * Ignored while a draw is running. The prize is chosen here from the coin total before any
     * spin. Only the path with all three chances left starts a spin; otherwise a dialog carrying
     * remainingCount is shown, and its dismissal leads to reloadAd.
     */
    public void startWheel(View view) {
        if (drawing) {
            return;
        }
        coinBalance = CoinRecordQuery.getInstance().sumAllCoins();
        prizeIndex = 5;
        if (remainingCount == 3) {
            // With three chances left: a total of 400 gives index 0 and 1666. A total of 1200, or
            // a negative total, gives 888 at index 3 or 666 at index 4 at random. Above 1500 the
            // total is read again: 60000 gives index 5 and nothing, while 20000 gives 666 at index
            // 4.
            if (coinBalance < 1000 && coinBalance >= 0) {//0-1000    金额为1666
                prizeIndex = 0;
                prizeAmount = 1666;
            } else if (coinBalance <= 1500) {//1000-1500  金额为888/666
                if (new Random().nextBoolean()) {
                    prizeIndex = 3;
                    prizeAmount = 888;
                } else {
                    prizeIndex = 4;
                    prizeAmount = 666;
                }
            } else {
                if (CoinRecordQuery.getInstance().sumAllCoins() > 50000) {//正常无奖励
                    prizeAmount = 0;
                    prizeIndex = 5;
                } else {
                    prizeAmount = 666;
                    prizeIndex = 4;
                }
            }
            spinWheel();
        } else if (remainingCount == 1) {
            if (new Random().nextBoolean()) {
                prizeIndex = 3;
                prizeAmount = 888;
            } else {
                prizeIndex = 4;
                prizeAmount = 666;
            }
            NineWheelchanceOverDialog dialog = new NineWheelchanceOverDialog(this);
            dialog.remainChances = remainingCount;
            dialog.show();
            dialog.setOnDismissListener(di -> onLastChanceDismiss(di));
        } else if (remainingCount == 2) {
            if (new Random().nextBoolean()) {
                prizeIndex = 3;
                prizeAmount = 888;
            } else {
                prizeIndex = 4;
                prizeAmount = 666;
            }
            NineWheelchanceOverDialog dialog = new NineWheelchanceOverDialog(this);
            dialog.remainChances = remainingCount;
            dialog.show();
            dialog.setOnDismissListener(di -> onSecondChanceDismiss(di));
        } else {
            NineWheelchanceOverDialog dialog = new NineWheelchanceOverDialog(this);
            dialog.remainChances = remainingCount;
            dialog.show();
            dialog.setOnDismissListener(di -> onNoChanceDismiss(di));
        }
    }

    private void onLastChanceDismiss(DialogInterface di) {
        reloadAd();
    }

    private void onSecondChanceDismiss(DialogInterface di) {
        reloadAd();
    }

    private void onNoChanceDismiss(DialogInterface di) {
        reloadAd();
    }

    /**
     * Charges the chance and stores both the new count and the server time before the wheel moves.
     * At 3000 ms the chosen index is handed to the panel, and the result is handled 2500 ms later,
     * at 5500 ms.
     */
    public final void spinWheel() {
        // 埋点: 点击幸运大转盘的开始幸运
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("LotteryAction");
        Map<String, String> map = new HashMap<>();
        map.put("count", String.valueOf(remainingCount));

        AnalyticsManager.getInstance(AppConfig.getInstance().context);
        drawing = true;
        remainingCount -= 1;
        PrefsUtils.putInt(remainCountKey, remainingCount);
        PrefsUtils.putString(playTimeKey, ServerTime.getServerNowText());
        // 刷新幸运次数文本
        refreshCountText();

        // 启动轮盘
        wheelPanel.startSpin();
        wheelPanel.postDelayed(() -> applyPrizeToPanel(), 3000);
        wheelPanel.postDelayed(() -> onSpinFinished(), 3000 + 2500);
    }

    /**
     * Acts only if the panel still reports running. It then sets the stop index and tells the
     * panel to slow down toward it.
     */
    private void applyPrizeToPanel() {
        if (wheelPanel.running) {
            wheelPanel.targetIndex = prizeIndex;
            wheelPanel.decelerating = true;
        }
    }

    /**
     * Skipped once the screen is closing, so leaving during a spin credits nothing and opens no
     * dialog on the finished screen; the chance was already charged.
     */
    private void onSpinFinished() {
        if (isFinishing()) {
            return;
        }
        drawing = false;
        // Index 5 is the empty result and credits nothing. Any other index adds prizeAmount as a
        // coin record before its dialog shows, so the balance is already updated when the dialog
        // appears.
        if (prizeIndex == 5) {
            Dialog dialog = new NineWheelcoinDontGetDialog(this);
            dialog.show();
            dialog.setOnDismissListener(di -> onCoinNotGotDismissed(di));
        } else {
            CoinRecordQuery.getInstance().addCoinRecord(prizeAmount, 502);
            NineWheelGetCoinDialog dialog = new NineWheelGetCoinDialog(this);
            dialog.coinCount = prizeAmount;
            dialog.show();
            dialog.setOnDismissListener(di -> onCoinGotDismissed(di));
        }
    }

    private void onCoinNotGotDismissed(DialogInterface di) {
        reloadAd();
    }

    private void onCoinGotDismissed(DialogInterface di) {
        reloadAd();
    }

    /**
     * Does nothing while the panel runs. A failed loader is replaced by a fresh load. A ready one
     * is shown and at once replaced by a new loader, so the next exit or draw uses another ad. A
     * loader that is neither failed nor ready is left as it is.
     */
    private void reloadAd() {
        if (wheelPanel.running) return;
        if (adHelper != null && adHelper.failed) {
            AdLoader.getInstance();
            RewardConfigProvider.getInstance();
            AdUnitConfig adConfig = AdUnitConfig.createDefault();
            adHelper = AdLoader.loadInterstitial(this, adConfig.interstitialUnit, AdLoader.InterstitialScene.LOTTERY);
        } else if (adHelper != null && adHelper.ad.isReady()) {
            adHelper.show(this);
            AdLoader.getInstance();
            RewardConfigProvider.getInstance();
            AdUnitConfig adConfig = AdUnitConfig.createDefault();
            adHelper = AdLoader.loadInterstitial(this, adConfig.interstitialUnit, AdLoader.InterstitialScene.LOTTERY);
        }
    }


    /**
     * Makes 200 strings, each a prefix from the table, four asterisks and four digits, as in
     * 138****5270. The set drops duplicates, so the list may hold fewer than 200 and follows the
     * set's order, not the order made.
     */
    private static List<String> generateMaskedPhones() {

        String[] phoneSet = {"134", "135", "136", "137", "138", "139", "150", "151", "152", "157", "158", "159"};
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            StringBuilder builder = new StringBuilder();
            builder.append(phoneSet[new Random().nextInt(12)]);
            builder.append("****");
            for (int j = 0; j < 4; j++) {
                builder.append(new Random().nextInt(9));
            }

            set.add(builder.toString());
        }

        ArrayList<String> list = new ArrayList<>();
        list.addAll(set);
        return list;
    }

    /**
     * Shows the interstitial when it is loaded and finishes only once it closes; otherwise
     * finishes at once.
     */
    public final void finishWithAd() {
        // 展示全屏广告后退出.
        if (adHelper != null && adHelper.ad.isReady()) {
            adHelper.show(this);
            adHelper.closeListener = this::finishNow;
        } else {
            this.finish();
        }
    }

    private void finishNow() {
        this.finish();
    }
}
