/*
 * Exercises the turntable's outcome rules through LuckyTurntableManager's singleton. coin_rate is
 * set in the config JSON to push every ordinary spin toward one kind. play() repeats what a real
 * play does, a spin followed by a bump of the daily play count, so the streak rules and the
 * per-day count see each spin in order. freshModule runs before each test and again between
 * scenarios so that stored streaks and counts do not carry over.
 */
package com.talrarel.earnmoney.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyTurntableManagerTest {

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
    }

    private static LuckyTurntableManager.SpinRecord play() {
        // The spin is taken before the count is raised, matching the order a real play uses.
        LuckyTurntableManager.SpinRecord record = LuckyTurntableManager.getInstance().spin();
        LuckyTurntableManager.incrementPlayCount();
        return record;
    }

    @Test
    public void fourWinsInARowForceAMissAndFourMissesForceAWin() throws Exception {
        // A rate of 1.0 makes each ordinary spin kind 1. After four such wins in a row, the fifth
        // spin is forced to kind 2.
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": 1.0}");
        for (int i = 0; i < 4; i++) {
            assertEquals(1, play().kind);
        }
        assertEquals(2, play().kind);

        EarnTestSupport.freshModule();
        // A rate of -1.0 makes each ordinary spin kind 2. After four misses, the fifth is forced
        // to kind 1 with an amount in [10, 50).
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": -1.0}");
        for (int i = 0; i < 4; i++) {
            assertEquals(2, play().kind);
        }
        LuckyTurntableManager.SpinRecord forced = play();
        assertEquals(1, forced.kind);
        assertTrue(forced.amount >= 10 && forced.amount < 50);
    }

    @Test
    public void aRichPlayerWinsLessAndTheCountStartsAgainOnANewDay() {
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": 1.0}");
        // With a balance of 150000 the won amount falls to [5, 15) rather than the usual range.
        CoinRecordQuery.getInstance().addCoinRecord(150000, 9);
        int amount = play().amount;
        assertTrue(amount >= 5 && amount < 15);
        assertEquals(1, LuckyTurntableManager.getPlayCount());

        // Storing an earlier day under the play-day key makes getPlayCount report 0, so the count
        // restarts each day.
        PrefsUtils.putString("lucky_turntable_play_day", "2020-01-01");
        assertEquals(0, LuckyTurntableManager.getPlayCount());
    }
}
