/*
 * Follows one drink on the home screen through its coin reward and the offer to double it by
 * watching a video. The clock is moved to 10:00 local time, the same way HomeFlowTest.localHour
 * does it, so the drink is accepted. StandInSdk is started for the ad, and StandInSdk.waitUntil
 * polls for steps that finish off the main thread. The ad screen is played and closed, then both
 * coin payouts and the doubled dialog shown after home resumes are checked. The finally block
 * restores the zone and drains the looper even when an assertion fails.
 */
package drink.water.keep.health.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.we.sdk.StandInSdk;
import com.we.sdk.mediation.standin.StandInAdActivity;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DoubleRewardTest {

    @Test
    public void aDrinkPaysItsCoinsAndItsVideoPaysThemAgainShownDoubled() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Example: at UTC hour 15 the offset works out to 19, which exceeds 12 and becomes -5, so
        // the zone is "GMT-05:00" and the local hour is 10.
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        int offset = ((10 - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        StandInSdk.start("YOUR_WESDK_APP_ID");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity home = controller.get();
            home.findViewById(R.id.iv_drink).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The watch button sits in the drink reward dialog and may only become visible after
            // the ad loads, so the test waits for that before clicking.
            final View watch = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dmw_dialog"))
                    .getDialog().findViewById(R.id.btn_1);
            StandInSdk.waitUntil(() -> watch.getVisibility() == View.VISIBLE);
            watch.performClick();

            final Intent[] video = new Intent[1];
            // The assignment inside the condition keeps the first non-null started intent, which
            // is the ad screen's.
            StandInSdk.waitUntil(() -> (video[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
            ActivityController<StandInAdActivity> ad = Robolectric.buildActivity(StandInAdActivity.class, video[0]).setup();
            // Three seconds of looper time play the ad before it is closed, and closing it is what
            // triggers the second payout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ad.pause().stop().destroy();
            // 200 coins in total, of which 100 are recorded under source 7: the drink paid once
            // and the video paid the same amount again.
            StandInSdk.waitUntil(() -> CoinRecordQuery.getInstance().sumAllCoins() == 200);
            assertEquals(100, CoinRecordQuery.getInstance().sumCoinsBySource(7));

            // Pausing and resuming home makes it show the doubled-reward dialog with +100, and the
            // running total label shows 200.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment doubled = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("doubleMoneyDialogFragment");
            assertEquals("+100", ((TextView) doubled.getDialog().findViewById(R.id.tv_content_2)).getText().toString());
            assertEquals("200", ((TextView) home.findViewById(R.id.tv_earn_money_all)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
