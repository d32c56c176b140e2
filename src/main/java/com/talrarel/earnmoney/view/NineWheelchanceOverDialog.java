/*
 * Builds a centered dialog that offers to trade 2000 coins for a wheel spin, based on
 * remainChances and the coin balance. The caller sets remainChances before show. onCreate reads it
 * and the sum of all coin records once, then picks one of three actions for the single button. It
 * dismisses when no chances remain, leaves to earn coins when the balance is under 2000, or
 * deducts 2000 and calls NineWheelActivity.spinWheel. A feed ad is loaded as in the other wheel
 * dialogs and shown only if it loads.
 */
package com.talrarel.earnmoney.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.activities.NineWheelActivity;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public class NineWheelchanceOverDialog extends Dialog {

    @BindView(R.id.nine_wheel_get_coin_click_exchange_TextView)
    TextView clickExchanegTextView;
    @BindView(R.id.nine_wheel_get_coin_coin_count_TextView)
    TextView currentCoinTextView;
    @BindView(R.id.nine_wheel_get_coin_coin_remain_time_TextView)
    TextView remainTimeTextView;
    @BindView(R.id.ads_layout)
    FrameLayout adsLayout;
    @BindView(R.id.nine_wheel_get_coin_layout)
    LinearLayout getCoinLayout;
    /**
     * Read only in onCreate. Zero selects the come-back-tomorrow branch, and any other value,
     * negative included, selects the exchange branch.
     */
    public int remainChances;
    private String remainChancesFormat = "今日还可兑换 %s 次";
    private Context context;
    private AdLoader.NativeFeedLoader adLoader;

    @BindView(R.id.dialog_close)
    ImageView dialogClose;
    @BindView(R.id.nine_wheel_get_coin_body_layout)
    LinearLayout coinBodyLayout;

    public NineWheelchanceOverDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dailog_nine_wheel_chance_over_layout);
        this.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        this.getContext().getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        remainTimeTextView.setText(String.format(remainChancesFormat, String.valueOf(this.remainChances)));

        // The balance is read once here, so the branch chosen below stays fixed for this dialog
        // instance even if coins change before a tap.
        int currentCoinCount = CoinRecordQuery.getInstance().sumAllCoins();
        currentCoinTextView.setText(String.valueOf(currentCoinCount));

        if (remainChances == 0) {

            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("TomorrowGoDialogShow");

            // 明天再来
            coinBodyLayout.setVisibility(View.GONE);
            clickExchanegTextView.setText("明日再来");

            clickExchanegTextView.setOnClickListener(this::onTomorrowClick);
        } else {
            // 点击兑换
            coinBodyLayout.setVisibility(View.VISIBLE);

            // Matches the 2000 deducted in onExchangeClick: 1999 coins leads to earning coins,
            // while 2000 allows the exchange and leaves 0.
            if (currentCoinCount < 2000) {
                clickExchanegTextView.setText("金币不足,去赚金币");

                clickExchanegTextView.setOnClickListener(this::onEarnCoinClick);
            } else {
                clickExchanegTextView.setText("点击兑换");

                clickExchanegTextView.setOnClickListener(this::onExchangeClick);
            }

        }

        dialogClose.setOnClickListener(this::onCloseClick);

        // ad
        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        adLoader = AdLoader.loadFeedAd(context, AdUnitConfig.createDefault().commInfoFeedUnit,
                AdLoader.buildAlertLayout(), AdLoader.AdPosition.LOTTERY);
        adLoader.callback = this::showAd;
    }

    private void onTomorrowClick(View view) {
        this.dismiss();
    }

    /**
     * 关闭
     */
    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * 展示广告
     */
    private void showAd(boolean loadSuccess) {
        if (loadSuccess) {
            adsLayout.setVisibility(View.VISIBLE);
            adLoader.renderFeed(adsLayout);
        }
    }

    /**
     * 赚金币
     *
     * @param view view
     */
    private void onEarnCoinClick(View view) {
        if (context instanceof NineWheelActivity) {
            NineWheelActivity nineWheelActivity = (NineWheelActivity) context;
            nineWheelActivity.finishWithAd();
        } else {
            this.dismiss();
        }
    }

    /**
     * 点击兑换
     */
    private void onExchangeClick(View view) {
        // The deduction is recorded first and does not depend on the context check below, which
        // decides only whether a spin follows.
        CoinRecordQuery.getInstance().addCoinRecord(-2000, 501);

        if (context instanceof NineWheelActivity) {
            NineWheelActivity nineWheelActivity = (NineWheelActivity) context;
            nineWheelActivity.spinWheel();
        }

        // Dismisses in both cases, after spinWheel when it was called.
        this.dismiss();
    }
}
