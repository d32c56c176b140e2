/*
 * Checks CheckInDialog's streak and payouts against stored prefs. lastCheckIn writes the previous
 * check-in time and streak day, and openCheckIn creates the dialog and runs refreshCheckIn, which
 * performs the check-in. Each day pays 58 coins and day seven adds 1000. A gap or a completed week
 * restarts the streak at day 1, and a second check-in on the same day only shows a toast. The
 * video test plays the ad from the dialog and expects the day's coins to be credited once more.
 */
package com.talrarel.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CheckInRecordQuery;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.we.sdk.StandInSdk;
import com.we.sdk.mediation.standin.StandInAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void lastCheckIn(int daysAgo, int streakDay) {
        // Moves back by whole days of 86400000 ms from the device clock, so daysAgo 1 means
        // yesterday at this time.
        Date then = DateUtils.addMillis(new Date(), -daysAgo * 86400000L);
        PrefsUtils.putString("sp_checkin_time", DateUtils.formatDate(then, DateUtils.dateTimeFormat));
        PrefsUtils.putInt("sp_checkin_day", streakDay);
    }

    private CheckInDialog openCheckIn() {
        CheckInDialog dialog = CheckInDialog.create(activity);
        // refreshCheckIn is what actually checks in and credits coins, so creating the dialog
        // alone is not enough.
        dialog.refreshCheckIn();
        return dialog;
    }

    @Test
    public void aCheckInCreditsTheDaysCoinsOncePerDay() {
        // A check-in yesterday on day 3 makes today day 4, pays 58 and writes one record.
        lastCheckIn(1, 3);
        openCheckIn().dismiss();
        assertEquals(58, CoinRecordQuery.getInstance().sumAllCoins());
        assertEquals(4, PrefsUtils.getInt("sp_checkin_day"));
        assertEquals(1, CheckInRecordQuery.getInstance().countRecords());

        // A second check-in the same day only shows the 今日已签到 toast and credits and records
        // nothing.
        openCheckIn();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(58, CoinRecordQuery.getInstance().sumAllCoins());
        assertEquals(1, CheckInRecordQuery.getInstance().countRecords());
    }

    @Test
    public void theStreakGrowsOnConsecutiveDaysPaysItsBonusOnDaySevenAndStartsAgainAfterAGap() {
        lastCheckIn(1, 6);
        openCheckIn().dismiss();
        assertEquals(7, PrefsUtils.getInt("sp_checkin_day"));
        // Reaching day 7 pays the 58 plus a 1000 bonus.
        assertEquals(58 + 1000, CoinRecordQuery.getInstance().sumAllCoins());

        lastCheckIn(1, 7);
        openCheckIn().dismiss();
        // After a completed day 7, the streak starts again at 1.
        assertEquals(1, PrefsUtils.getInt("sp_checkin_day"));

        // A last check-in three days ago breaks the streak, so it restarts at 1 even though it
        // stood at 5.
        lastCheckIn(3, 5);
        openCheckIn().dismiss();
        assertEquals(1, PrefsUtils.getInt("sp_checkin_day"));
    }

    @Test
    public void watchingTheVideoCreditsTheCoinsAgain() throws Exception {
        lastCheckIn(1, 1);
        CheckInDialog dialog = openCheckIn();
        View video = dialog.findViewById(R.id.alert_checkin_video_action_layout);
        // The video row becomes visible only after its ad has loaded.
        StandInSdk.waitUntil(() -> video.getVisibility() == View.VISIBLE);

        dialog.findViewById(R.id.alert_checkin_video_action_play_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(StandInAdActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The video credits the day's 58 a second time and hides the row, so it can be used once.
        assertEquals(58 * 2, CoinRecordQuery.getInstance().sumAllCoins());
        assertEquals(View.GONE, video.getVisibility());
    }
}
