/*
 * Shows a splash screen that logs an OpenScreenShow analytics event and then forwards to the next
 * screen after a delay. initBeforeLayout reads whether the caller requested the drink-water flag,
 * initData reads the first-launch flag and schedules the jump, and onDestroy cancels anything
 * still pending on the handler. The drink-water flag is passed only to MainActivity; the
 * first-launch path to NavigationSexActivity ignores it.
 */
package drink.water.keep.health.module.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.Logger;

/**
 * Waits 2 seconds, then opens NavigationSexActivity on first launch or MainActivity otherwise. It
 * finishes after either, so Back does not return here. Left before then, it opens neither.
 */
public class SplashActivity extends BaseActivity{


    /**
     * Read from the is_first preference with default true; this class only reads it and never
     * writes it.
     */
    private boolean isFirstLaunch;
    /**
     * Taken from the intent extra that start sets to true; a launch without that extra leaves it
     * false.
     */
    private boolean needDrinkAfterInit = false;
    // Runs the delayed jump; its pending jump is dropped when the screen is destroyed first.
    private final Handler handler = new Handler();

    /**
     * Sets the extra that initBeforeLayout reads and that is later forwarded through
     * MainActivity.start.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("ISNEED_DRINKWATER_AFTER_INIT", true);
        context.startActivity(intent);
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {
        AnalyticsManager.getInstance(this).trackEvent("OpenScreenShow");
        // Read once before scheduling, so a change to the preference during the delay is not seen.
        isFirstLaunch = AppUtils.getBoolean(SplashActivity.this, "is_first", true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFirstLaunch) {
                    Logger.log(this.getClass().getSimpleName(), "is first launch app, jump to guide view");
                    Intent intent = new Intent(SplashActivity.this,NavigationSexActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Logger.log(this.getClass().getSimpleName(), "app is not first launch, jump to main view");
                    MainActivity.start(SplashActivity.this, needDrinkAfterInit);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed jump.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.splashactivity_layout;
    }

    @Override
    public final void initBeforeLayout() {
        // Defaults to false when the screen is started without going through start.
        needDrinkAfterInit = getIntent().getBooleanExtra("ISNEED_DRINKWATER_AFTER_INIT", false);
    }

}
