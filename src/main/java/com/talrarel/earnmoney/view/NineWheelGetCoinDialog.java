/*
 * Shows a full-width, centered dialog announcing won coins, with their cash value and a native
 * feed ad. The caller sets coinCount before show, because onCreate reads it when the dialog is
 * first shown. onCreate displays the count and divides it by the default exchange rate. Try-again
 * and close only dismiss, while look-coin hands control to NineWheelActivity.finishWithAd when the
 * dialog's context is that activity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.activities.NineWheelActivity;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.config.RateConfig;

import java.text.DecimalFormat;

public class NineWheelGetCoinDialog extends Dialog {

    @BindView(R.id.nine_wheel_get_coin_coin_count_TextView)
    TextView coinCountTextView;
    @BindView(R.id.nine_wheel_get_coin_coin_desc_TextView)
    TextView coinDescTextView;
    @BindView(R.id.nine_wheel_get_coin_try_again_TextView)
    TextView tryAgainTextView;
    @BindView(R.id.nine_wheel_get_coin_coin_look_coin_TextView)
    TextView lookCoinTextView;
    @BindView(R.id.ads_layout)
    FrameLayout adsLayout;
    /**
     * Read only in onCreate, so changing it after the first show does not update either text.
     */
    public int coinCount;
    private Context context;
    private String coinDescFormat = "相当于人民币%s元，可微信提现";
    private AdLoader.NativeFeedLoader adLoader;

    @BindView(R.id.dialog_close)
    ImageView dialogClose;

    public NineWheelGetCoinDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dailog_nine_wheel_get_coin_layout);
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


        coinCountTextView.setText(String.valueOf(coinCount));
        RewardConfigProvider.getInstance();
        double exchangeRate = RateConfig.createDefault().rate;

        DecimalFormat df = new DecimalFormat("0.00");
        // Integer coins are divided by the double rate and rounded to two places: for example, 500
        // coins at a rate of 10000 show 0.05.
        coinDescTextView.setText(String.format(coinDescFormat, df.format(coinCount / exchangeRate)));

        tryAgainTextView.setOnClickListener(this::onTryAgainClick);

        dialogClose.setOnClickListener(this::onCloseClick);
        lookCoinTextView.setOnClickListener(this::onLookCoinClick);

        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        // The loader returns before the ad arrives; showAd is attached as its callback and
        // receives the load result.
        adLoader = AdLoader.loadFeedAd(context, AdUnitConfig.createDefault().commInfoFeedUnit,
                AdLoader.buildAlertLayout(), AdLoader.AdPosition.LOTTERY);
        adLoader.callback = this::showAd;

    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * On failure nothing changes, so adsLayout keeps the visibility the layout gives it.
     */
    private void showAd(boolean loadSuccess) {
        if (loadSuccess) {
            adsLayout.setVisibility(View.VISIBLE);
            adLoader.renderFeed(adsLayout);
        }
    }

    /**
     * With any other context the tap does nothing and the dialog stays open.
     */
    private void onLookCoinClick(View view) {
        if (context instanceof NineWheelActivity) {
            NineWheelActivity nineWheelActivity = (NineWheelActivity) context;
            nineWheelActivity.finishWithAd();
        }
    }


    private void onTryAgainClick(View view) {
        this.dismiss();
    }
}
