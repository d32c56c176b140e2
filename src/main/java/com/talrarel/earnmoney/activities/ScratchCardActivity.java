/*
 * Runs one play of a two-part scratch card. initData picks a prize amount from a table keyed by
 * weekday and today's play number, decides whether the top grid shows three matching prize icons,
 * and writes a bonus number under the bottom cover. Each ScratchView listener flags its own side
 * done, and whichever side finishes second saves the day's play count and shows the prize dialog
 * with the bonus plus, on a match, card.total. Coin records are written per side, and the top side
 * also stores a play record. A looping hand hint runs until the first touch or scratch, and
 * leaving a half-scratched card needs confirmation.
 */
package com.talrarel.earnmoney.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.adapter.CardGridAdapter;
import com.talrarel.earnmoney.adapter.LightGridAdapter;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.config.TaskStatus;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.GsonUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.view.CoinFlyConfig;
import com.talrarel.earnmoney.view.HandMoveListener;
import com.talrarel.earnmoney.view.InstanceHolder;
import com.talrarel.earnmoney.view.ScratchCardDialogs;
import com.talrarel.earnmoney.view.ScratchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * Scratch Card（刮刮卡） Activity。
 *
 * 页面结构：
 * <ul>
 *   <li>顶部 {@code mScratchTopView}：刮出格子图案，三个相同图案即中奖</li>
 *   <li>底部 {@code mScratchBottomView}：刮出补贴金币数</li>
 *   <li>中间 {@code mGridView} 展示奖励图案</li>
 * </ul>
 *
 * 两张图均擦完后触发奖励弹窗。
 */
public class ScratchCardActivity extends BaseActivity {

    // ==================== 游戏状态 ====================

    /** true 表示本次生成的格子中有三个中奖图案 */
    boolean hasCardMatch = false;

    /**
     * Set by either cover's onScratchStart; while false, back navigation closes the page without
     * the confirmation dialog.
     */
    boolean hasScratched;
    /**
     * Set when the top cover finishes; together with bottomScratched it decides which listener
     * shows the prize dialog and whether back closes directly.
     */
    boolean topScratched;
    /**
     * Mirror of topScratched for the bottom cover; the listener that finishes second sees the
     * other flag already true and shows the dialog.
     */
    boolean bottomScratched;

    /** 当天第几次进入刮刮卡（用于计算本次奖励金额） */
    int playCount;

    /** 本次计算出的奖励金额（不一定等于 card.total） */
    public int prizeAmount;

    /**
     * Parsed from the "card_obj" extra in readIntentExtras and stays null without an intent;
     * setupViews and initData read its fields, so it must be set before they run.
     */
    TaskStatus card;

    // ==================== 图案资源 ====================

    /** 未中奖格子中随机图案的资源 ID */
    private int[] smallPrizeIcons = {R.drawable.small_1, R.drawable.small_2,
            R.drawable.small_3, R.drawable.small_4, R.drawable.small_5,
            R.drawable.small_6, R.drawable.small_7, R.drawable.small_8,
            R.drawable.small_9, R.drawable.small_10, R.drawable.small_11,
            R.drawable.small_12};

    /** 中奖图案，按 card.count - 1 取用 */
    private int[] prizeIcons = {R.drawable.world_cup_small, R.drawable.sea_small,
            R.drawable.rolls_royce_small, R.drawable.gift_small,
            R.drawable.make_fortune_small, R.drawable.god_wealth_small,
            R.drawable.shop_car_small, R.drawable.money_tree_small,
            R.drawable.dragon_small, R.drawable.holiday_small,
            R.drawable.romantic_night_small, R.drawable.cray_small,
            R.drawable.breakfirst_small, R.drawable.miner_small,
            R.drawable.first_love_small, R.drawable.warehouse_small,
            R.drawable.dimension_door_small, R.drawable.meal_small,
            R.drawable.ceo_small, R.drawable.zillionaire_small};

    // ==================== 奖励辅助数据 ====================

    /** 随机奖励金额候选列表 */
    private int[] randomPrizes = {20, 20, 20, 50, 50, 50, 100, 100, 125, 125};

    /** 中奖格下标列表，用于点亮灯光 */
    List<Integer> winPositions = new ArrayList<>();

    // ==================== UI 控件 ====================

    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.light_gridView)
    GridView lightGridView;
    @BindView(R.id.top_scratch_view)
    ScratchView mScratchTopView;
    @BindView(R.id.bottom_scratch_view)
    ScratchView mScratchBottomView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tip_iv)
    ImageView tipIv;
    @BindView(R.id.total_gold_icon_tv)
    TextView totalGoldIcon;
    @BindView(R.id.scratch_card_award_tv)
    TextView cardAwardtv;
    @BindView(R.id.win_sign_iv)
    ImageView winSignIv;
    @BindView(R.id.hand_icon)
    ImageView handIconIv;
    @BindView(R.id.gold_tv)
    TextView goldTv;
    @BindView(R.id.bottom_win_tv)
    TextView bottomWinTv;

    // ==================== Adapter 数据源 ====================

    /** 6张格子图案ID列表（中奖图案+未中奖图案） */
    private List<Integer> cardImages = new ArrayList<>();

    /** 6张灯光图案ID列表 */
    private List<Integer> lightImages = new ArrayList<>();

    private CardGridAdapter cardAdapter;
    LightGridAdapter lightAdapter;

    // ==================== 启动入口 ====================

    /**
     * 从活动启动刮刮卡页面。
     *
     * @param activity 当前 Activity
     * @param card     刮刮卡数据
     */
    public static void start(Activity activity, TaskStatus card) {
        // The card travels as JSON under "card_obj", the same key readIntentExtras reads it back
        // from.
        Intent intent = new Intent(activity, ScratchCardActivity.class);
        intent.putExtra("card_obj", GsonUtils.toJson(card));
        activity.startActivity(intent);
    }

    // ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.getInstance(AppConfig.getInstance().context);
        // Creates the shared InstanceHolder lazily so later code finds a non-null instance.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        // 设置全屏模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // API 12 to 18 only hides the navigation bar; the sticky immersive flag in the next
            // branch needs API 19.
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // ==================== 初始化 ====================

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        // 统计今天第几次进入刮刮卡（用于奖励计算）
        playCount = LuckyCardRecordQuery.getInstance().countRecordsByDate(
                ServerTime.getServerNowFormatted(DateUtils.dateFormat)) + 1;
        // playCount is today's record count by server date plus one, so the first visit of the day
        // is 1; only visits 5, 8, 10, 15, 18 and 20 send an analytics event tagged with that
        // number.
        switch (playCount) {
            case 5:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "5");
                break;
            case 8:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "8");
                break;
            case 10:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "10");
                break;
            case 15:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "15");
                break;
            case 18:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "18");
                break;
            case 20:
                AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("ScratchCardAmount", "20");
                break;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, card stays null.
            card = GsonUtils.fromJson(intent.getStringExtra("card_obj"), TaskStatus.class);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.scratch_card_layout;
    }

    @Override
    public final void setupViews() {
        // 顶部刮奖区域：用户首次按下时隐藏手势动画
        mScratchTopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so ScratchView still gets the touch
                // and erases; this only hides the hint as soon as a finger goes down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (handIconIv.getVisibility() == View.VISIBLE) {
                        handIconIv.clearAnimation();
                        handAnimator.cancel();
                        handIconIv.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        mScratchTopView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public final void onScratchStart() {
                if (handIconIv.getVisibility() == View.VISIBLE) {
                    handIconIv.clearAnimation();
                    handAnimator.cancel();
                    handIconIv.setVisibility(View.GONE);
                }
                // Marks the card as started, so back navigation now asks for confirmation until
                // both covers are done.
                hasScratched = true;
            }

            @Override
            @SuppressLint("ResourceType")
            public final void onScratchFinish() {
                // The flag is set before the bottomScratched check, so if the bottom finishes
                // later its own listener sees the top as done and shows the dialog.
                topScratched = true;

                // 刷新灯光图案点亮中奖格
                lightAdapter.items = winPositions;
                // Gives the light adapter the indices of the prize icons so those cells light up;
                // a match has three such positions.
                lightAdapter.notifyDataSetChanged();

                Map<String, String> params = new HashMap<>();
                if (hasCardMatch) {
                    params.put("cardPrize", card.total + "");
                } else {
                    params.put("cardPrize", "0");
                }

                AnalyticsManager.getInstance(AppConfig.getInstance().context);

                // initData sets this text on every branch through showWinAmount, so it holds the
                // bonus digits.
                int bottomWinAmount = Integer.parseInt(bottomWinTv.getText().toString());

                // 顶部 + 底部都完成才弹奖励弹窗
                if (bottomScratched) {
                    // 记录当天刮卡次数
                    PrefsUtils.putInt("scratch_card_total_day", playCount);
                    // Runs only when the bottom finished first; the total is the bonus plus
                    // card.total on a match, e.g. 700 + 300 = 1000, otherwise the bonus alone.
                    ScratchCardDialogs.getInstance();
                    ScratchCardDialogs.showPrizeDialog(
                            ScratchCardActivity.this,
                            hasCardMatch ? (bottomWinAmount + card.total) : bottomWinAmount);
                }

                // 本地累计金币
                if (hasCardMatch) {
                    // Type 1 records the card prize itself, and only on a match; the header total
                    // is then re-summed over all records.
                    CoinRecordQuery.getInstance().addCoinRecord(card.total, 1);
                    totalGoldIcon.setText(String.valueOf(CoinRecordQuery.getInstance().sumAllCoins()));
                }
                // 写入本次刮卡记录
                LuckyCardRecordQuery recordQuery = LuckyCardRecordQuery.getInstance();
                // One play record per finished top cover, holding the card's count and the server
                // time as text.
                LuckyCardRecordEntity record = new LuckyCardRecordEntity();
                record.count = card.count;
                record.note = ServerTime.getServerNowText();
                recordQuery.luckyCardDao.insertOrReplace(record);
            }
        });
        // 顶部遮罩
        mScratchTopView.setWatermark(R.drawable.scratch_top_bg);
        mScratchTopView.setEraserSize(200f);
        mScratchTopView.setMaxPercent(65);

        // The adapter is handed cardImages, which stays empty until generateCards adds six icons
        // in initData.
        cardAdapter = new CardGridAdapter(this, cardImages);
        mGridView.setAdapter(cardAdapter);

        // 底部补贴金币刮奖区域
        mScratchBottomView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public final void onScratchStart() {
                if (handIconIv.getVisibility() == View.VISIBLE) {
                    handIconIv.clearAnimation();
                    handAnimator.cancel();
                    handIconIv.setVisibility(View.GONE);
                }
                hasScratched = true;
            }

            @Override
            @SuppressLint("ResourceType")
            public final void onScratchFinish() {
                bottomScratched = true;

                // An empty bonus text skips the dialog, the coin record and the header refresh.
                if (!TextUtils.isEmpty(bottomWinTv.getText().toString())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("cardPrize", card.total + "");

                    AnalyticsManager.getInstance(AppConfig.getInstance().context);

                    // 顶部 + 底部都完成才弹奖励弹窗
                    if (topScratched) {
                        // 记录当天刮卡次数
                        PrefsUtils.putInt("scratch_card_total_day", playCount);
                        // Reached only when the top finished first, with the same sum the top
                        // listener would show.
                        int bottomAmount = Integer.parseInt(bottomWinTv.getText().toString());
                        ScratchCardDialogs.getInstance();
                        ScratchCardDialogs.showPrizeDialog(
                                ScratchCardActivity.this,
                                hasCardMatch ? (bottomAmount + card.total) : bottomAmount);
                    }
                    // Type 2 records the bottom bonus, credited whether or not the top matched.
                    CoinRecordQuery.getInstance().addCoinRecord(
                            Integer.parseInt(bottomWinTv.getText().toString()), 2);
                    totalGoldIcon.setText(String.valueOf(CoinRecordQuery.getInstance().sumAllCoins()));
                }
            }
        });
        // 底部遮罩
        mScratchBottomView.setWatermark(R.drawable.scratch_bottom_bg);
        mScratchBottomView.setEraserSize(200f);
        mScratchBottomView.setMaxPercent(65);

        // 中间灯光区域填充
        for (int i = 0; i < 6; i++) {
            // Six light cells, one per card cell, all starting with the same unlit image.
            lightImages.add(R.drawable.light_small);
        }
        lightAdapter = new LightGridAdapter(this, lightImages);
        lightGridView.setAdapter(lightAdapter);

        totalGoldIcon.setText(String.valueOf(CoinRecordQuery.getInstance().sumAllCoins()));

        // card.count selects the prize icon, so it must lie between 1 and 20, the length of
        // prizeIcons.
        winSignIv.setImageResource(prizeIcons[card.count - 1]);
        // card.done switches the label unit between 元 and 金币; the same rule is used in the tip
        // dialog.
        if (card.done) {
            cardAwardtv.setText(card.total + "元");
        } else {
            cardAwardtv.setText(card.total + "金币");
        }

        // 金币数字渐变色
        LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
                goldTv.getPaint().getTextSize(),
                Color.parseColor("#FFE901"), Color.parseColor("#FBB701"),
                Shader.TileMode.CLAMP);
        // The gradient spans one text height vertically, so each line of digits shades from the
        // first color to the second.
        goldTv.getPaint().setShader(linearGradient);
        bottomWinTv.getPaint().setShader(linearGradient);

        // 激励视频预加载，每第 4 次进入时播放一次
        int visits = PrefsUtils.getInt("lucky_card_play_count") + 1;
        // The counter persists across visits; e.g. a stored 7 becomes 8, and 8 % 4 == 0 shows the
        // video below.
        PrefsUtils.putInt("lucky_card_play_count", visits);
        AdLoader.getInstance();
        RewardVideoManager.getInstance(AdUnitConfig.createDefault().luckyCardUnit)
                .load(AppConfig.getInstance().context, RewardVideoManager.RedpackScene.LuckyCard, null);
        // A load is requested on every visit, and each show is followed by another load.
        if (visits % 4 == 0) {
            AdLoader.getInstance();
            RewardVideoManager.getInstance(AdUnitConfig.createDefault().luckyCardUnit)
                    .show(this, null);
            AdLoader.getInstance();
            RewardVideoManager.getInstance(AdUnitConfig.createDefault().luckyCardUnit)
                    .load(AppConfig.getInstance().context, RewardVideoManager.RedpackScene.LuckyCard, null);
        }

        // 首次进入提示弹窗
        if (PrefsUtils.getBoolean("first_scratch_tip", true)) {
            // The tip appears only while the flag is still at its default true; commit writes
            // false synchronously before setup goes on.
            showTipDialog();
            SharedPreferences.Editor editor = PrefsUtils.getPreferences().edit();
            editor.putBoolean("first_scratch_tip", false);
            editor.commit();
        }
        setStatusBarColor(Color.parseColor("#FF934E"));

        // 布局完成后启动手势提示动画
        mScratchTopView.post(this::startHandAnimation);
    }

    /**
     * 启动手部引导动画：移动到最远点再回来，循环展示。
     * 使用 ValueAnimator 沿路径循环。
     */
    private void startHandAnimation() {
        // Runs through post on the top view, after layout, so the widths read below are measured
        // rather than 0.
        CoinFlyConfig config = CoinFlyConfig.getInstance();
        View container = mScratchTopView;
        View hand = handIconIv;

        int handWidth = hand.getWidth();
        int containerWidth = container.getWidth();

        // 记录手部初始位置
        config.position[0] = hand.getX();
        config.position[1] = hand.getY();

        // 手部向右移动到最远点再回来的动画路径
        Path path = new Path();
        // The path runs right to containerWidth - offsetPx - handWidth and back; e.g. start x 40,
        // container 1000, hand 100 and offsetPx 20 give a turn point of 880, a segment of 840 and
        // a total length of 1680.
        path.moveTo(config.position[0], config.position[1]);
        path.lineTo(
                containerWidth - config.offsetPx - handWidth,
                config.position[1]
        );
        path.lineTo(config.position[0], config.position[1]);

        PathMeasure measure = new PathMeasure(path, false);

        // 使用 ValueAnimator 实现一次完整路径（去+回），RESTART 模式循环
        ValueAnimator animator = ValueAnimator.ofFloat(0f, measure.getLength());
        // The animator sweeps distance 0 to the path length in 2.5 s at constant speed, and
        // HandMoveListener receives each value with the PathMeasure and the hand view.
        animator.setDuration(2500);
        animator.setInterpolator(new LinearInterpolator());
        // Loops until the hand is hidden. Touching or scratching cancels it, as leaving the page
        // does.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new HandMoveListener(config, measure, hand));
        animator.start();
        // Kept so that touch, scratch and onDestroy can cancel the infinite loop.
        handAnimator = animator;
    }

    /** The hint's endless animator, kept so that it can be cancelled. */
    private ValueAnimator handAnimator;

    // ==================== 按钮事件 ====================

    @OnClick({R.id.back_iv, R.id.tip_iv})
    public void ViewClick(View view) {
        // Same exit rule as onBackPressed: leave directly when both covers are done or nothing was
        // scratched, otherwise ask for confirmation.
        if (view.getId() == R.id.back_iv) {
            // 顶部和底部都完成，或者还没刮过，直接返回
            if ((topScratched && bottomScratched) || !hasScratched) {
                finish();
            } else {
                // 还没全部刮完，显示退出确认弹窗
                ScratchCardDialogs.getInstance();
                ScratchCardDialogs.showScratchCardDialog(this);
            }
        } else if (view.getId() == R.id.tip_iv) {
            showTipDialog();
        }
    }

    /**
     * 显示刮刮卡玩法提示弹窗。
     */
    private void showTipDialog() {
        // Same gradient as goldTv, rebuilt from its text size for the dialog's two tip lines.
        LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
                goldTv.getPaint().getTextSize(),
                Color.parseColor("#FFE901"), Color.parseColor("#FBB701"),
                Shader.TileMode.CLAMP);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        View dialogView = View.inflate(this, R.layout.tip_dialog_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView topTipTv = dialogView.findViewById(R.id.top_tip_tv);
        topTipTv.getPaint().setShader(linearGradient);
        TextView bottomTipTv = dialogView.findViewById(R.id.bottom_tip_tv);
        bottomTipTv.getPaint().setShader(linearGradient);
        TextView goldNumTv = dialogView.findViewById(R.id.gold_num_tv);
        if (card.done) {
            goldNumTv.setText(card.total + "元");
        } else {
            goldNumTv.setText(card.total + "金币");
        }
        // The button only closes the dialog; dismissDialog does not use the clicked view.
        dialogView.findViewById(R.id.scratch_card_bt)
                .setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /** 关闭提示弹窗 */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    // ==================== 卡奖逻辑 ====================

    /**
     * 生成刮刮卡格子图案顺序。
     *
     * <p>逻辑：随机选 {@code count} 个不同的未中奖图案，再补足中奖图案，
     * 使格子总数为 6，最终打乱顺序。
     *
     * @param count 3 表示三个中奖图案（中奖），4 或 5 表示未中奖
     */
    private void generateCards(int count) {
        // count is the number of distinct non-prize icons, and the prize icon fills the rest up to
        // six, so only count 3 yields three matching prize icons.
        hasCardMatch = count == 3;

        // 随机选取 count 个不同的未中奖图案
        Random random = new Random();
        Set<Integer> set = new HashSet<>();
        // Keeps drawing until the set holds count distinct indices out of the 12 small icons;
        // repeats are dropped by the set.
        while (set.size() < count) {
            set.add(random.nextInt(smallPrizeIcons.length));
        }
        for (Iterator<Integer> it = set.iterator(); it.hasNext(); ) {
            cardImages.add(smallPrizeIcons[it.next()]);
        }

        // Example: count 4 gives four random small icons plus two prize icons, six in all.
        if (count == 3) {
            // 3张中奖图案
            cardImages.add(prizeIcons[card.count - 1]);
            cardImages.add(prizeIcons[card.count - 1]);
            cardImages.add(prizeIcons[card.count - 1]);
        } else if (count == 4) {
            // 2张中奖图案
            cardImages.add(prizeIcons[card.count - 1]);
            cardImages.add(prizeIcons[card.count - 1]);
        } else {
            // 1张中奖图案
            cardImages.add(prizeIcons[card.count - 1]);
        }

        // 打乱顺序
        Collections.shuffle(cardImages);

        // Positions are read after the shuffle, so they match where the prize icons are displayed.
        recordWinPositions(prizeIcons[card.count - 1]);
    }

    /**
     * 记录中奖格位置，供灯光区域点亮使用。
     */
    private void recordWinPositions(int prizeIcon) {
        // Collects each index that holds the prize icon; winPositions is only appended to here.
        for (int i = 0; i < cardImages.size(); i++) {
            if (cardImages.get(i) == prizeIcon) {
                winPositions.add(i);
            }
        }
    }

    /**
     * 设置底部显示区域的补贴金币数量。
     *
     * @param prizeAmount 要显示的金币数；为 0 时随机从候选列表取一个
     */
    private void showWinAmount(int prizeAmount) {
        // Zero means no fixed amount: an index from 0 to 8 is drawn from randomPrizes, e.g. 4
        // gives 50.
        if (prizeAmount == 0) {
            // 随机给出补贴
            Random random = new Random();
            prizeAmount = randomPrizes[random.nextInt(9)];
            bottomWinTv.setText(String.valueOf(prizeAmount));
        } else {
            bottomWinTv.setText(String.valueOf(prizeAmount));
        }
    }

    // ==================== 生命周期回调 ====================

    @Override
    public void onBackPressed() {
        // Leaves directly if both covers are done or neither was touched; a half-scratched card
        // shows the confirmation dialog instead.
        if ((topScratched && bottomScratched) || !hasScratched) {
            finish();
        } else {
            ScratchCardDialogs.getInstance();
            ScratchCardDialogs.showScratchCardDialog(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless hint animator along with the page.
        if (handAnimator != null) {
            handAnimator.cancel();
        }
    }

    @Override
    public final void initData() {
        // Needs playCount and card from readIntentExtras. Both values here are starting points:
        // every weekday branch reassigns grand, with 0 for unlisted plays, and format stays 3 only
        // in the match branches below.
        int grand = 500;
        int format = 3;
        // Keyed on currentWeekDay from 1 to 7 (any other value gives 0) and today's playCount;
        // e.g. day 3 and the 7th play give 2500.
        switch (DateUtils.currentWeekDay()) {
            case 1:
                switch (playCount) {
                    case 1:
                        grand = 200;
                        break;
                    case 3:
                    case 9:
                        grand = 1_000;
                        break;
                    case 13:
                        grand = 1_200;
                        break;
                    case 18:
                        grand = 100;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 2:
                switch (playCount) {
                    case 3:
                    case 9:
                        grand = 1_000;
                        break;
                    case 12:
                        grand = 500;
                        break;
                    case 17:
                        grand = 800;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 3:
                switch (playCount) {
                    case 2:
                        grand = 500;
                        break;
                    case 7:
                        grand = 2_500;
                        break;
                    case 13:
                        grand = 1_200;
                        break;
                    case 18:
                        grand = 100;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 4:
                switch (playCount) {
                    case 2:
                        grand = 200;
                        break;
                    case 5:
                    case 9:
                        grand = 1_000;
                        break;
                    case 15:
                        grand = 1_200;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 5:
                switch (playCount) {
                    case 1:
                        grand = 500;
                        break;
                    case 4:
                    case 9:
                        grand = 1_000;
                        break;
                    case 17:
                        grand = 800;
                        break;
                    case 18:
                        grand = 100;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 6:
                switch (playCount) {
                    case 2:
                        grand = 1_000;
                        break;
                    case 7:
                        grand = 2_500;
                        break;
                    case 10:
                        grand = 1_000;
                        break;
                    case 13:
                        grand = 1_200;
                        break;
                    case 18:
                        grand = 100;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            case 7:
                switch (playCount) {
                    case 1:
                    case 5:
                        grand = 1_000;
                        break;
                    case 13:
                        grand = 1_200;
                        break;
                    case 17:
                        grand = 800;
                        break;
                    default:
                        grand = 0;
                        break;
                }
                break;
            default:
                grand = 0;
                break;
        }
        prizeAmount = grand;
        // 金币总数达到 150000 后，奖励改为随机小额
        if (CoinRecordQuery.getInstance().sumAllCoins() >= 150000) {
            // Once all coins reach 150000, a scheduled non-zero amount becomes a random 20 to 125.
            if (prizeAmount != 0) {
                Random random = new Random();
                prizeAmount = randomPrizes[random.nextInt(9)];
            }
        }

        // 根据设定金额与卡片奖励对比，决定本次奖励方式
        if (prizeAmount == 0) {
            // No scheduled amount: no match (4 or 5 small icons) and a random bonus.
            format = (Math.random() > 0.5 ? 4 : 5);
            showWinAmount(0);
        } else if (prizeAmount > card.total) {
            // Larger than the card prize: a done card gets no match and the full amount as bonus;
            // otherwise the card matches and the bonus is the difference, e.g. 1000 against 300
            // shows 700 and the dialog totals 1000.
            if (card.done) {
                format = (Math.random() > 0.5 ? 4 : 5);
                showWinAmount(prizeAmount);
            } else {
                showWinAmount(prizeAmount - card.total);
            }
        } else if (prizeAmount == card.total) {
            // Equal to the card prize: a done card shows the amount as bonus without a match;
            // otherwise the match supplies the amount and the bonus is random.
            if (card.done) {
                format = (Math.random() > 0.5 ? 4 : 5);
                showWinAmount(prizeAmount);
            } else {
                showWinAmount(0);
            }
        } else {
            // Smaller than the card prize: no match, and the whole amount goes to the bonus.
            format = (Math.random() > 0.5 ? 4 : 5);
            showWinAmount(prizeAmount);
        }
        // 生成格子图案
        generateCards(format);
    }
}
