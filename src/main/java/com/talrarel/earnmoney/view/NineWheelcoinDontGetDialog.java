/*
 * Shows a full-width, centered dialog with a try-again button, a close button and a native feed ad
 * area. Both buttons route to onCloseClick and so only dismiss. The ad is requested in onCreate,
 * and showAd renders it into adsLayout only when loading succeeds.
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
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;

public class NineWheelcoinDontGetDialog extends Dialog {
    @BindView(R.id.nine_wheel_get_coin_try_again_TextView)
    TextView tryAgainTextView;
    @BindView(R.id.ads_layout)
    FrameLayout adsLayout;
    private Context context;

    private AdLoader.NativeFeedLoader adLoader;
    @BindView(R.id.dialog_close)
    ImageView dialogClose;

    public NineWheelcoinDontGetDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dailog_nine_wheel_coin_dont_get_layout);
        // Touches outside do not close it, leaving the two buttons and back as the ways out.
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

        tryAgainTextView.setOnClickListener(this::onCloseClick);

        // close
        dialogClose.setOnClickListener(this::onCloseClick);

        // ad
        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        // Loading starts here and the result arrives through the callback set next.
        adLoader = AdLoader.loadFeedAd(context, AdUnitConfig.createDefault().commInfoFeedUnit,
                AdLoader.buildAlertLayout(), AdLoader.AdPosition.LOTTERY);
        adLoader.callback = this::showAd;
    }

    /**
     * A failed load leaves adsLayout at its layout visibility and renders nothing.
     */
    private void showAd(boolean loadSuccess) {
        if (loadSuccess) {
            adsLayout.setVisibility(View.VISIBLE);
            adLoader.renderFeed(adsLayout);
        }
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }
}
