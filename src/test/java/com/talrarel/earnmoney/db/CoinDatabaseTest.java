/*
 * Checks the query singletons over the module database, which freshModule empties before each
 * test. addCoinRecord stamps rows with the current server time, while direct DAO inserts carry a
 * fixed older timestamp, so the per-day sums can be told apart. today is taken from ServerTime
 * with the same date format, so it matches the day the stamped rows fall on.
 */
package com.talrarel.earnmoney.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.db.b.CheckInRecordQuery;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;
import com.talrarel.earnmoney.db.entity.CheckInRecordEntity;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.ServerTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinDatabaseTest {
    /**
     * Holds the date part only, and is computed once per test instance.
     */
    private final String today = ServerTime.getServerNowFormatted(DateUtils.dateFormat);

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
    }

    @Test
    public void coinsCreditedByTypeAreSummedInTotalByDayAndBySource() {
        CoinRecordQuery coins = CoinRecordQuery.getInstance();
        assertEquals(0, coins.sumAllCoins());
        coins.addCoinRecord(30, 9);
        coins.addCoinRecord(20, 9);
        coins.addCoinRecord(100, 14);
        // Adds 7 coins of type 9 dated 2020-01-01, which is outside today.
        coins.coinDao.insert(new CoinRecordEntity(null, 9, 7, "2020-01-01 08:00:00"));

        // The total is 30+20+100+7 = 157. Today holds 30+20+100 = 150, the old day holds 7, and
        // source 9 sums 30+20+7 = 57 across both days.
        assertEquals(157, coins.sumAllCoins());
        assertEquals(150, coins.sumCoinsByDate(today));
        assertEquals(7, coins.sumCoinsByDate("2020-01-01"));
        assertEquals(57, coins.sumCoinsBySource(9));
        // Filtering on both type and day returns only today's two type-9 rows and leaves out the
        // old one.
        List<CoinRecordEntity> todays = coins.listRecords(9, today);
        assertEquals(2, todays.size());
        assertEquals(9, todays.get(0).type);
    }

    @Test
    public void luckyCardAndCheckInRecordsAreCountedPerDay() {
        LuckyCardRecordQuery cards = LuckyCardRecordQuery.getInstance();
        cards.luckyCardDao.insert(new LuckyCardRecordEntity(null, 3, "2020-01-01 08:00:00"));
        cards.luckyCardDao.insert(new LuckyCardRecordEntity(null, 3, ServerTime.getServerNowText()));
        cards.luckyCardDao.insert(new LuckyCardRecordEntity(null, 5, ServerTime.getServerNowText()));

        assertEquals(3, cards.countRecords());
        // Two of the three cards are dated today. The latest type-3 note begins with today's date
        // in its first ten characters, and type 4 has no record, so null comes back.
        assertEquals(2, cards.countRecordsByDate(today));
        assertEquals(today, cards.getLatestRecord(3).note.substring(0, 10));
        assertNull(cards.getLatestRecord(4));

        CheckInRecordQuery checkIns = CheckInRecordQuery.getInstance();
        checkIns.checkInDao.insert(new CheckInRecordEntity(null, today, 1, ServerTime.getServerNowText()));
        // A check-in row inserted through its DAO is counted once.
        assertEquals(1, checkIns.countRecords());
    }
}
