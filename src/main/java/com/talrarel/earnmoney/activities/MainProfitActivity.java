/*
 * Hosts the main earning fragment and shows a full-screen ad when the user leaves. setupViews puts
 * the fragment into the container and starts loading an interstitial. onBackPressed shows that ad
 * if it is loaded and finishes only once it closes; otherwise it uses the normal back behaviour.
 */
package com.talrarel.earnmoney.activities;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.fragments.MainProfitFragment;

/**
 * 赚钱主界面。
 */
public class MainProfitActivity extends BaseActivity {


    @Override
    public final int getLayoutId() {
        return R.layout.main_profit_activity_layout;
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        MainProfitFragment fragment = new MainProfitFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        AdLoader.getInstance();
        RewardConfigProvider.getInstance();
        AdUnitConfig unitConfig = AdUnitConfig.createDefault();
        luckyCardHelper = AdLoader.loadInterstitial(this, unitConfig.taskSubPageExitFullUnit, AdLoader.InterstitialScene.LUCKY_CARD_LIST);
    }

    /**
     * Null until setupViews runs, so a back press before then falls through to the default
     * handling.
     */
    private AdLoader.InterstitialLoader luckyCardHelper;

    @Override
    public void onBackPressed() {
        if (luckyCardHelper != null && luckyCardHelper.ad.isReady()) {
            luckyCardHelper.show(this);
            // The close listener is set right after show, and the screen finishes only when the ad
            // closes.
            luckyCardHelper.closeListener = this::finishActivity;
        } else {
            super.onBackPressed();
        }
    }

    private void finishActivity() {
        super.finish();
    }
}
