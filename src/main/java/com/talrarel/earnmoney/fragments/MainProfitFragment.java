/*
 * Shows a vertical list of scratch cards with a countdown to the next card refresh and a running
 * coin total. initView runs from LazyFragment.onViewCreated after the views are bound. It builds a
 * fixed list of 21 TaskStatus items and hands it to the adapter. onResume pushes that list again,
 * looks up each card's latest record to find the countdown, and sums coins from two sources.
 * Tapping a card opens the turntable for position 0 or a scratch screen for any other position.
 * Tapping the coin background shows a dialog with the gain since the last tap, which is kept in
 * preferences.
 */
package com.talrarel.earnmoney.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.adapter.ScratchCardAdapter;
import com.talrarel.earnmoney.activities.LuckyTurntableActivity;
import com.talrarel.earnmoney.activities.ScratchCardActivity;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.config.TaskStatus;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.talrarel.earnmoney.view.InfoDialog;
import com.talrarel.earnmoney.view.TimerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public class MainProfitFragment extends LazyFragment {
  /**
   * Card models in display order. Each item's count equals its list index and is also the key for
   * its lucky-card record lookup in onResume.
   */
  private ArrayList<TaskStatus> cardItems = new ArrayList<>();
  @BindView(R.id.scratch_recycler)
  RecyclerView scratchRecycler;
  private ScratchCardAdapter adapter;
  /**
   * Sum of coins from sources 1 and 2. It is recomputed on every onResume and read by
   * totalCoinDialog.
   */
  int coinTotal;
  @BindView(R.id.rl_card_refresh_time)
  RelativeLayout refreshTimeRl;
  @BindView(R.id.latest_refresh_time_tv)
  TimerTextView refreshTimeTv;
  @BindView(R.id.gold_icon_iv)
  ImageView goldIconIv;
  @BindView(R.id.coin_sum_tv)
  TextView coinSumTv;

  /**
   * Drawable for each card. initView uses indexes 0 to 19 for cards 1 to 20 and index 20 for the
   * turntable item at position 0, so this array needs at least 21 entries.
   */
  private int[] cardImageIds = new int[]{R.drawable.world_cup, R.drawable.gold_sea_card,
      R.drawable.rolls_royce, R.drawable.clear_shop_car_card, R.drawable.make_a_fortune,
      R.drawable.god_of_wealth, R.drawable.gift_party_card, R.drawable.money_tree,
      R.drawable.dragon_door, R.drawable.holiday_card, R.drawable.romantic_night,
      R.drawable.cray_card, R.drawable.breakfast_card, R.drawable.gold_miner_card,
      R.drawable.first_love, R.drawable.warehouse, R.drawable.dimension_door,
      R.drawable.meal_card, R.drawable.ceo_card, R.drawable.zillionaire,
      R.drawable.turntable_card};

  /**
   * Receives the adapter position. Position 0 is the turntable item built first in initView; every
   * other position is passed to the scratch screen as its TaskStatus.
   */
  private void onCardClicked(int idx) {
    if (idx == 0) {
      LuckyTurntableActivity.start(getActivity(), getString(R.string.em_scratch_card_list));
    } else {
      TaskStatus cardItem = cardItems.get(idx);
      ScratchCardActivity.start(getActivity(), cardItem);
    }
  }

  /**
   * Hands the whole list to the adapter each time rather than a single changed item.
   */
  private void refreshAdapter() {
    adapter.setItems(cardItems);
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_main_profit_layout;
  }

  /**
   * Runs from LazyFragment.onViewCreated, after ButterKnife has bound the fields, so
   * scratchRecycler is already set here.
   */
  @Override
  protected final void initView() {
    AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("ScratchCardShow");
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    adapter = new ScratchCardAdapter(getActivity());
    scratchRecycler.setLayoutManager(layoutManager);
    scratchRecycler.setAdapter(adapter);
    adapter.listener = idx -> onCardClicked(idx);
    // cardItems outlives the view, so clearing first keeps the list at 21 items when the view is
    // created again for the same fragment instance.
    cardItems.clear();
    // The turntable item sets only count and its image. It gets no timestamp, total, done or
    // enabled here.
    TaskStatus turnCardItem = new TaskStatus();
    turnCardItem.count = 0;
    turnCardItem.progress = cardImageIds[20];
    cardItems.add(turnCardItem);

    TaskStatus amzCard = new TaskStatus();
    amzCard.count = 1;
    // Every card after this waits the same 5 hours, which is 18,000,000 ms. onResume adds this to
    // the card's last record date.
    amzCard.timestamp = TimeUnit.HOURS.toMillis(5);
    amzCard.progress = cardImageIds[0];
    amzCard.total = 1;
    amzCard.done = true;
    amzCard.enabled = false;
    cardItems.add(amzCard);

    TaskStatus seaCard = new TaskStatus();
    seaCard.count = 2;
    seaCard.timestamp = TimeUnit.HOURS.toMillis(5);
    seaCard.progress = cardImageIds[1];
    seaCard.done = true;
    seaCard.total = 100;
    seaCard.enabled = false;
    cardItems.add(seaCard);

    TaskStatus royceCard = new TaskStatus();
    royceCard.count = 3;
    royceCard.timestamp = TimeUnit.HOURS.toMillis(5);
    royceCard.progress = cardImageIds[2];
    royceCard.total = 1000;
    royceCard.enabled = true;
    cardItems.add(royceCard);

    TaskStatus carCard = new TaskStatus();
    carCard.count = 4;
    carCard.timestamp = TimeUnit.HOURS.toMillis(5);
    carCard.progress = cardImageIds[3];
    carCard.total = 3;
    carCard.done = true;
    carCard.enabled = false;
    cardItems.add(carCard);

    TaskStatus breakfastCard = new TaskStatus();
    breakfastCard.count = 5;
    breakfastCard.timestamp = TimeUnit.HOURS.toMillis(5);
    breakfastCard.progress = cardImageIds[4];
    breakfastCard.total = 20;
    breakfastCard.done = true;
    breakfastCard.enabled = false;
    cardItems.add(breakfastCard);

    TaskStatus godCard = new TaskStatus();
    godCard.count = 6;
    godCard.timestamp = TimeUnit.HOURS.toMillis(5);
    godCard.progress = cardImageIds[5];
    godCard.total = 200;
    godCard.done = true;
    godCard.enabled = false;
    cardItems.add(godCard);

    TaskStatus bubbleCard = new TaskStatus();
    bubbleCard.count = 7;
    bubbleCard.timestamp = TimeUnit.HOURS.toMillis(5);
    bubbleCard.progress = cardImageIds[6];
    bubbleCard.total = 1200;
    // Some cards, like this one, set neither done nor enabled and keep whatever TaskStatus holds
    // by default.
    cardItems.add(bubbleCard);

    TaskStatus dragonCard = new TaskStatus();
    dragonCard.count = 8;
    dragonCard.timestamp = TimeUnit.HOURS.toMillis(5);
    dragonCard.progress = cardImageIds[7];
    dragonCard.enabled = false;
    dragonCard.total = 10;
    dragonCard.done = true;
    cardItems.add(dragonCard);

    TaskStatus kpzsCard = new TaskStatus();
    kpzsCard.count = 9;
    kpzsCard.timestamp = TimeUnit.HOURS.toMillis(5);
    kpzsCard.progress = cardImageIds[8];
    kpzsCard.total = 1000;
    cardItems.add(kpzsCard);

    TaskStatus hotCard = new TaskStatus();
    hotCard.count = 10;
    hotCard.timestamp = TimeUnit.HOURS.toMillis(5);
    hotCard.progress = cardImageIds[9];
    hotCard.total = 1000;
    cardItems.add(hotCard);

    TaskStatus nightCard = new TaskStatus();
    nightCard.count = 11;
    nightCard.timestamp = TimeUnit.HOURS.toMillis(5);
    nightCard.progress = cardImageIds[10];
    nightCard.enabled = false;
    nightCard.total = 5;
    nightCard.done = true;
    cardItems.add(nightCard);

    TaskStatus crayCard = new TaskStatus();
    crayCard.count = 12;
    crayCard.timestamp = TimeUnit.HOURS.toMillis(5);
    crayCard.progress = cardImageIds[11];
    crayCard.total = 500;
    cardItems.add(crayCard);

    TaskStatus moneyCard = new TaskStatus();
    moneyCard.count = 13;
    moneyCard.timestamp = TimeUnit.HOURS.toMillis(5);
    moneyCard.progress = cardImageIds[12];
    moneyCard.total = 1200;
    cardItems.add(moneyCard);

    TaskStatus goldCard = new TaskStatus();
    goldCard.count = 14;
    goldCard.timestamp = TimeUnit.HOURS.toMillis(5);
    goldCard.progress = cardImageIds[13];
    goldCard.total = 10000;
    goldCard.enabled = false;
    cardItems.add(goldCard);

    TaskStatus firstCard = new TaskStatus();
    firstCard.count = 15;
    firstCard.timestamp = TimeUnit.HOURS.toMillis(5);
    firstCard.progress = cardImageIds[14];
    firstCard.enabled = false;
    firstCard.total = 30;
    firstCard.done = true;
    cardItems.add(firstCard);

    TaskStatus stoveCard = new TaskStatus();
    stoveCard.count = 16;
    stoveCard.timestamp = TimeUnit.HOURS.toMillis(5);
    stoveCard.progress = cardImageIds[15];
    stoveCard.enabled = false;
    stoveCard.total = 500;
    stoveCard.done = true;
    cardItems.add(stoveCard);

    TaskStatus machineCard = new TaskStatus();
    machineCard.count = 17;
    machineCard.timestamp = TimeUnit.HOURS.toMillis(5);
    machineCard.progress = cardImageIds[16];
    machineCard.enabled = false;
    machineCard.total = 800;
    machineCard.done = true;
    cardItems.add(machineCard);

    TaskStatus glassesCard = new TaskStatus();
    glassesCard.count = 18;
    glassesCard.timestamp = TimeUnit.HOURS.toMillis(5);
    glassesCard.progress = cardImageIds[17];
    glassesCard.total = 100;
    cardItems.add(glassesCard);

    TaskStatus luckyCard = new TaskStatus();
    luckyCard.count = 19;
    luckyCard.timestamp = TimeUnit.HOURS.toMillis(5);
    luckyCard.progress = cardImageIds[18];
    luckyCard.enabled = false;
    luckyCard.total = 1025;
    luckyCard.done = true;
    cardItems.add(luckyCard);

    TaskStatus wealthyCard = new TaskStatus();
    wealthyCard.count = 20;
    wealthyCard.timestamp = TimeUnit.HOURS.toMillis(5);
    wealthyCard.progress = cardImageIds[19];
    wealthyCard.total = 5000;
    wealthyCard.done = true;
    wealthyCard.enabled = false;
    cardItems.add(wealthyCard);

    // The adapter sees the list only after all 21 items have been added.
    refreshAdapter();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after super.onResume, which in LazyFragment may already have set the visible hint and
    // called onVisible.
    refreshAdapter();

    // This value is overwritten for each record, so it only matters through remainingList and the
    // fallbacks below.
    long remaining = 0L;
    try {
      List<Long> remainingList = new ArrayList<>();
      for (int i = 0; i < cardItems.size(); i++) {
        TaskStatus taskStatus = cardItems.get(i);
        // A card's refresh moment is its latest record's note, parsed as a date, plus the card's
        // timestamp. Cards with no record or an empty note are skipped.
        LuckyCardRecordEntity recordEntity =
            LuckyCardRecordQuery.getInstance().getLatestRecord(taskStatus.count);
        if (recordEntity != null && !TextUtils.isEmpty(recordEntity.note)) {
          Date latestRefreshDate = DateUtils.addMillis(DateUtils.parseToDate(recordEntity.note),
              taskStatus.timestamp);
          remaining =
              DateUtils.diffMillis(ServerTime.getServerNow(), latestRefreshDate);
          // Only negative differences are kept; a zero or positive one is dropped.
          if (remaining < 0) {
            remainingList.add(remaining);
          }
        }
      }

      // After an ascending sort, the last element is the negative value closest to zero. For
      // example, from -3000 and -500 it takes -500, and the countdown below then runs for 500 ms.
      Collections.sort(remainingList);

      if (remainingList.size() > 0) {
        remaining = remainingList.get(remainingList.size() - 1);
      } else {
        // With no kept values, the branch below hides the countdown row.
        remaining = 0L;
      }
    } catch (Exception e) {
      // A failure in the lookup or in date parsing also hides the countdown instead of ending
      // onResume with an exception.
      remaining = 0L;
    }

    if (remaining < 0) {
      refreshTimeRl.setVisibility(View.VISIBLE);
      // The countdown takes a positive duration, hence the absolute value. When it ends,
      // onRefreshTimeout hides the row.
      refreshTimeTv.startCountdown(Math.abs(remaining), () -> onRefreshTimeout(), true);
    } else {
      refreshTimeRl.setVisibility(View.GONE);
    }
    // Only sources 1 and 2 are summed; coins from any other source are not counted.
    coinTotal =
        CoinRecordQuery.getInstance().sumCoinsBySource(1) +
            CoinRecordQuery.getInstance().sumCoinsBySource(2);
    coinSumTv.setText(getString(R.string.scratch_coin_sum, coinTotal));
  }

  @Override
  protected final void onVisible() {
    super.onVisible();
    AnalyticsManager.getInstance(AppConfig.getInstance().context);
  }

  /**
   * Countdown callback. It hides the refresh row and also cancels the adapter's countdown.
   */
  private void onRefreshTimeout() {
    refreshTimeRl.setVisibility(View.GONE);
    adapter.countdown.cancel();
  }

  @OnClick(R.id.coin_bg_iv)
  public void totalCoinDialog() {
    // The previous total is read before it is overwritten, so the dialog can show the gain since
    // the last tap. With 120 stored and 150 now it shows 30; a stored 0 shows the whole 150.
    int lastCoinTotal = PrefsUtils.getInt("last_scratch_card_num");
    PrefsUtils.putInt("last_scratch_card_num", coinTotal);

    InfoDialog infoDialog = new InfoDialog(getActivity());
    infoDialog.showContent(getString(R.string.em_scratch_card_dialog_get_coins),
        coinTotal);
    infoDialog.showViceContent(getString(R.string.em_my_coins_add) + " ",
        lastCoinTotal == 0 ? coinTotal : coinTotal - lastCoinTotal);
    AdLoader.getInstance();
    // The dialog is given the feed ad unit from the default ad config before it is shown.
    infoDialog.primaryAdId =
        AdUnitConfig.createDefault().commInfoFeedUnit;
    infoDialog.showWithAds(getActivity());
  }
}
