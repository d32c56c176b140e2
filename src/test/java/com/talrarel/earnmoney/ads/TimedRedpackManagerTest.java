/*
 * Covers TimedRedpackManager, which starts a timed task tied to an activity and opens a red-pack
 * dialog when a pack comes due. The first test opens the dialog by hand and waits for its video
 * button. It plays the ad and steps through the done and full-ad close buttons, then checks coins
 * under source 300, an equal double under 203, and one delivery in the daily count. The second
 * test stores a last delivery one interval old, so the next is due at once, and checks that a
 * destroyed activity gets no dialog and no counted delivery.
 */
package com.talrarel.earnmoney.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.we.sdk.StandInSdk;
import com.we.sdk.mediation.standin.StandInAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedRedpackManagerTest {

    @Test
    public void theRedPackCreditsItsCoinsAndTheVideoDoublesThem() throws Exception {
        EarnTestSupport.freshModule();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimedRedpackManager manager = new TimedRedpackManager();
        manager.start(activity);
        // showDialog opens the pack directly instead of waiting for the schedule.
        manager.task.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去赚钱", ((TextView) dialog.findViewById(R.id.redpack_alert_video_action_done_text)).getText());
        View play = dialog.findViewById(R.id.redpack_alert_video_action_play_rl);
        // The play button becomes visible only after the video has loaded in the background.
        StandInSdk.waitUntil(() -> play.getVisibility() == View.VISIBLE);

        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(StandInAdActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Five seconds of looper time let the video finish and its reward be credited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        dialog.findViewById(R.id.redpack_alert_video_action_done_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        dialog.findViewById(R.id.redpack_alert_full_ad_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int amount = CoinRecordQuery.getInstance().sumCoinsBySource(300);
        // The base amount lies in [50, 100), and the video credits the same amount again under
        // 203, which doubles the pack.
        assertTrue(amount >= 50 && amount < 100);
        assertEquals(amount, CoinRecordQuery.getInstance().sumCoinsBySource(203));
        // A pack opened by hand still counts as one delivery for the day.
        assertEquals(1, PrefsUtils.getInt("daily_timed_red_pack_deliver_count"));
    }

    @Test
    public void aRedPackComingDueForADestroyedScreenOpensNothing() throws Exception {
        EarnTestSupport.freshModule();
        // the last one came a full interval ago, so the next is due at once (in the first half hour
        // of a day it waits an interval instead, and nothing comes due here)
        PrefsUtils.putString("daily_timed_red_pack_deliver_time",
                DateUtils.formatDate(DateUtils.addMillis(ServerTime.getServerNow(), -1800 * 1000), DateUtils.dateTimeFormat));
        // The activity is destroyed before start, so when the pack comes due its screen is already
        // gone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        new TimedRedpackManager().start(activity);
        // The due check runs off the main thread, and half a second lets it fire before the looper
        // is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PrefsUtils.getInt("daily_timed_red_pack_deliver_count"));
    }
}
