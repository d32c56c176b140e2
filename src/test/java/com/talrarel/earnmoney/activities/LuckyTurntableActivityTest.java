/*
 * Robolectric tests for LuckyTurntableActivity, opened from the home settings screen. They cover
 * four cases: a spin crediting a win and counting toward the 100-spin daily limit; each chest
 * paying once a day after the play count reaches its threshold; the full-screen box showing a feed
 * ad whose close button stays hidden while the countdown runs; and leaving while a box is opening.
 * Each test starts from freshModule, so singletons and ad pools do not carry over from earlier
 * tests.
 */
package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.LuckyTurntableManager;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import com.we.sdk.StandInSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyTurntableActivityTest {
    private LuckyTurntableActivity activity;

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
        // Default config for these tests; the box tests replace it before opening the screen.
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": 1.0}");
    }

    private void open() {
        // Goes through EarnTestSupport.open, so the pulsing start button's endless animation still
        // lets the looper idle.
        activity = EarnTestSupport.open(LuckyTurntableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LuckyTurntableActivity.class).putExtra("from", "HOME_SETTINGS"));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSpinCreditsCoinsAndCountsTowardTheDailyLimit() {
        open();
        click(R.id.turntable_start_icon);
        // One play is counted at once, and the remaining-times label drops from 100 to 99.
        assertEquals(1, LuckyTurntableManager.getPlayCount());
        assertEquals("99", ((TextView) activity.findViewById(R.id.turntable_times)).getText().toString());

        // Five seconds of looper time let the spin finish, credit the win under source 9 and show
        // the coin dialog. The win is between 10 and 49.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int won = CoinRecordQuery.getInstance().sumCoinsBySource(9);
        assertTrue(won >= 10 && won < 50);
        assertEquals(String.valueOf(won), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_dialog_coin_text)).getText().toString());

        activity.onBackPressed();
        // Back returns result code 1000, with the coins won in the this_coin extra.
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertEquals(won, shadowOf(activity).getResultIntent().getIntExtra("this_coin", 0));
    }

    @Test
    public void eachChestPaysOnceADayFromItsThresholdAndTheHundredthSpinIsTheLast() {
        // Today is stored as the play day with four plays already made, so the screen opens at a
        // count of 4.
        PrefsUtils.putString("lucky_turntable_play_day", ServerTime.getServerNowFormatted(DateUtils.dateFormat));
        PrefsUtils.putInt("lucky_turntable_play_count", 4);
        open();
        click(R.id.turntable_chest0);
        // At 4 plays the first chest pays nothing.
        assertEquals(0, CoinRecordQuery.getInstance().sumAllCoins());

        // The fifth play reaches the threshold. Two clicks on chest0 and one on chest1 add 30
        // coins in all and leave chest0 disabled.
        LuckyTurntableManager.incrementPlayCount();
        click(R.id.turntable_chest0);
        click(R.id.turntable_chest0);
        click(R.id.turntable_chest1);
        assertEquals(30, CoinRecordQuery.getInstance().sumAllCoins());
        assertFalse(activity.findViewById(R.id.turntable_chest0).isEnabled());

        // At 100 plays a spin is refused with the exhausted toast, and the count stays at 100.
        PrefsUtils.putInt("lucky_turntable_play_count", 100);
        click(R.id.turntable_start_icon);
        assertEquals(activity.getString(R.string.em_count_exhaust), ShadowToast.getTextOfLatestToast());
        assertEquals(100, LuckyTurntableManager.getPlayCount());
    }

    @Test
    public void eachBoxShowsAFeedWithItsCloseButtonHiddenWhileTheCountdownRuns() throws Exception {
        // With this config a spin opens a box with a feed ad and no interactive ad, as the
        // assertions below check.
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": -1.0, \"interact_rate\": 0.0}");
        open();
        View layer = activity.findViewById(R.id.turntable_full_ad_layout);
        ViewGroup feed = activity.findViewById(R.id.turntable_full_ad_container);
        View close = activity.findViewById(R.id.turntable_full_ad_close_btn);
        TextView countdown = activity.findViewById(R.id.turntable_full_ad_close_timer_text);
        // what shows at each tick of the three-second countdown
        List<String> ticks = new ArrayList<>();
        countdown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the countdown text records whether the countdown and the close
                // button are visible at that moment.
                ticks.add((countdown.getVisibility() == View.VISIBLE ? "countdown" : "no countdown")
                        + (close.getVisibility() == View.VISIBLE ? ", close" : ""));
            }
        });

        click(R.id.turntable_start_icon);
        // Waits for the close button to appear once the countdown ends; firstBox is the number of
        // ticks the first box showed.
        StandInSdk.waitUntil(() -> close.getVisibility() == View.VISIBLE);
        int firstBox = ticks.size();
        close.performClick();
        assertEquals(View.GONE, layer.getVisibility());
        // closing spins again (auto mode is on): a second box
        StandInSdk.waitUntil(() -> ticks.size() > firstBox && close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, feed.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.turntable_full_interact_ad_container).getVisibility());
        assertTrue(firstBox > 0);
        // Every tick, across both boxes, saw the countdown showing and the close button hidden.
        for (String tick : ticks) {
            assertEquals("countdown", tick);
        }
    }

    @Test
    public void leavingWhileABoxOpensShowsNoAdLayer() throws Exception {
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": -1.0, \"interact_rate\": 0.0}");
        open();
        View opening = activity.findViewById(R.id.turntable_full_ad_open_anim_view);
        // Presses back the first time the opening animation view is laid out visible, while the
        // box is still opening. The isFinishing check stops it from pressing a second time.
        opening.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (opening.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        });
        click(R.id.turntable_start_icon);
        StandInSdk.waitUntil(() -> activity.isFinishing());
        // Three more seconds let any pending opening steps run after finishing; the ad layer must
        // still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.findViewById(R.id.turntable_full_ad_layout).getVisibility());
    }
}
