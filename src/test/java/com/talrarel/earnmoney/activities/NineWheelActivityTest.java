/*
 * Robolectric tests for NineWheelActivity's daily draws, with the chances left kept in the
 * lottery_remain_count preference. With no play time saved, the screen shows 3 chances and the
 * first draw is free. Later draws cost 2000 coins through the exchange button in the result
 * dialog. A second press during a spin, and leaving in the middle of a spin, credit nothing.
 */
package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NineWheelActivityTest {
    private NineWheelActivity activity;

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
    }

    private void openWithChances(int chances) {
        PrefsUtils.putInt("lottery_remain_count", chances);
        activity = Robolectric.buildActivity(NineWheelActivity.class).setup().get();
    }

    private TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    @Test
    public void theFirstVisitHasThreeChancesAndADrawCreditsTheWin() {
        openWithChances(0);
        assertEquals(activity.getString(R.string.em_draw_left_times_today, 3),
                ((TextView) activity.findViewById(R.id.wheel_count_textView)).getText().toString());

        activity.findViewById(R.id.nine_wheel_go).performClick();
        // The press takes one chance at once, from 3 to 2, before the spin ends.
        assertEquals(2, PrefsUtils.getInt("lottery_remain_count"));
        // a second press while the wheel turns changes nothing
        activity.findViewById(R.id.nine_wheel_go).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Six seconds of looper time finish the spin. The first draw pays 1666 under source 502,
        // and the dialog shows that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1666, CoinRecordQuery.getInstance().sumCoinsBySource(502));
        assertEquals("1666", dialogText(R.id.nine_wheel_get_coin_coin_count_TextView).getText().toString());
    }

    @Test
    public void laterDrawsCost2000CoinsAndNoneAreLeftUntilTomorrow() {
        // 2500 coins cover one 2000-coin exchange. With today's play time saved, the screen keeps
        // the 2 stored chances.
        CoinRecordQuery.getInstance().addCoinRecord(2500, 9);
        PrefsUtils.putString("lottery_play_time", ServerTime.getServerNowText());
        openWithChances(2);
        activity.findViewById(R.id.nine_wheel_go).performClick();
        TextView exchange = dialogText(R.id.nine_wheel_get_coin_click_exchange_TextView);
        assertEquals("点击兑换", exchange.getText().toString());
        exchange.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The exchange records -2000 under source 501 and takes one chance, and the spin pays 888
        // or 666 under source 502.
        assertEquals(-2000, CoinRecordQuery.getInstance().sumCoinsBySource(501));
        assertEquals(1, PrefsUtils.getInt("lottery_remain_count"));
        int won = CoinRecordQuery.getInstance().sumCoinsBySource(502);
        assertTrue(won == 888 || won == 666);

        // With no chances left, the dialog's button shows a different text in place of the
        // exchange text.
        openWithChances(0);
        activity.findViewById(R.id.nine_wheel_go).performClick();
        assertEquals("明日再来", dialogText(R.id.nine_wheel_get_coin_click_exchange_TextView).getText().toString());
    }

    @Test
    public void leavingDuringASpinCreditsNothingAndOpensNoDialog() {
        openWithChances(0);
        activity.findViewById(R.id.nine_wheel_go).performClick();
        // Finishing right after the press, before the spin's six seconds are up, must leave no win
        // recorded and open no dialog.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, CoinRecordQuery.getInstance().sumCoinsBySource(502));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
