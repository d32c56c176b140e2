/*
 * A static start method packs the ad unit id and the skip time into the intent; onCreate reads
 * them back, builds a bare FrameLayout as the whole screen and hands it to a SplashAd before
 * loading. The activity ends on whichever comes first: the ad closing, the load failing, or the
 * skip timer. onDestroy releases the SplashAd.
 */
package com.we.sdk.core.api.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.we.sdk.core.api.ad.SplashAd;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;

/**
 * Full-screen splash: loads the unit's splash ad into its own container and finishes when the ad
 * closes or fails, or timeToSkip seconds after it opened.
 */
public class UnitySplashActivity extends Activity implements AdListener {
    private static final String EXTRA_AD_UNIT_ID = "extra_ad_unit_id";
    private static final String EXTRA_TIME_TO_SKIP = "extra_time_to_skip";

    private SplashAd splashAd;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * it; timeToSkip is in seconds.
     */
    public static void start(Context context, String adUnitId, int timeToSkip) {
        Intent intent = new Intent(context, UnitySplashActivity.class);
        intent.putExtra(EXTRA_AD_UNIT_ID, adUnitId);
        intent.putExtra(EXTRA_TIME_TO_SKIP, timeToSkip);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // Unit id, container and listener are all set before loadAd, so the load and its callbacks
        // reach this activity.
        splashAd = new SplashAd(this);
        splashAd.setAdUnitId(getIntent().getStringExtra(EXTRA_AD_UNIT_ID));
        splashAd.setContainer(container);
        splashAd.setAdListener(this);
        splashAd.loadAd();
        // The timer starts in onCreate, and the delay converts seconds to milliseconds: 5 gives
        // 5000. A missing extra gives 0, so the activity finishes as soon as the main thread is
        // free.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, getIntent().getIntExtra(EXTRA_TIME_TO_SKIP, 0) * 1000L);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, whichever way the activity ended.
        splashAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        finish();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        finish();
    }
}
