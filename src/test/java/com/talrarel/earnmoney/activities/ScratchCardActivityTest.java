/*
 * Drives the scratch-card screen end to end. A card task goes from a plain activity through
 * ScratchCardActivity.start, and the intent that call started is opened as the real screen. Both
 * scratch areas are then wiped with synthetic touches, and the coins, card records and reward
 * dialog are checked. The scratch helper reads the view's width and height, so it needs a laid-out
 * view, and it drains the main looper so posted reward work is done before the asserts.
 */
package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.config.TaskStatus;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    /** Wipes a finger across the whole area, row by row. */
    private static void scratch(View area) {
        // Every event shares one timestamp, because the sweep only needs positions and not timing.
        long time = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The sweep moves in 20 px steps and snakes so the finger path never jumps. For a 100 px
        // wide view, row y=0 visits x 0, 20, …, 100 and row y=20 visits 100, 80, …, 0. The <=
        // bounds make sure the far edges are reached.
        for (int y = 0; y <= area.getHeight(); y += 20) {
            for (int x = 0; x <= area.getWidth(); x += 20) {
                area.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, (y / 20 % 2 == 0) ? x : area.getWidth() - x, y, 0));
            }
        }
        area.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs whatever the touch handlers posted to the main thread, such as the reveal and
        // reward steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchingBothAreasOfAYuanCardCreditsTheBonusAndRecordsTheCard() throws Exception {
        EarnTestSupport.freshModule();
        TaskStatus card = new TaskStatus();
        // The card carries count 2 and total 100, and the award text shows the total followed by
        // 元, giving "100元".
        card.count = 2;
        card.total = 100;
        card.done = true;
        card.timestamp = 5 * 3600000L;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ScratchCardActivity.start(list, card);
        ScratchCardActivity activity = EarnTestSupport.open(ScratchCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("100元", ((TextView) activity.findViewById(R.id.scratch_card_award_tv)).getText().toString());
        // The bonus is read off the screen instead of being fixed, so the coin and dialog checks
        // below follow whatever amount the activity chose.
        int bonus = Integer.parseInt(((TextView) activity.findViewById(R.id.bottom_win_tv)).getText().toString());

        scratch(activity.findViewById(R.id.top_scratch_view));
        scratch(activity.findViewById(R.id.bottom_scratch_view));

        // The whole bonus is credited under source 2 and nothing under source 1. Exactly one
        // lucky-card record exists, and there is a latest record for 2, the card's count.
        assertEquals(bonus, CoinRecordQuery.getInstance().sumCoinsBySource(2));
        assertEquals(0, CoinRecordQuery.getInstance().sumCoinsBySource(1));
        assertEquals(1, LuckyCardRecordQuery.getInstance().countRecords());
        assertTrue(LuckyCardRecordQuery.getInstance().getLatestRecord(2) != null);
        // The reward dialog shows the same bonus followed by 金币.
        assertEquals(bonus + "金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gold_num_tv)).getText().toString());
    }
}
