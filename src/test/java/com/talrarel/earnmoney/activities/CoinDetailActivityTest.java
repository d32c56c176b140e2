/*
 * Robolectric test that adds three coin records from 1, 30 and 100 hours ago and opens
 * CoinDetailActivity to check which records are listed and in what order. Records inside the
 * three-day window appear newest first, so the 1-hour record comes first and the 100-hour record
 * is left out.
 */
package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {

    private static String hoursAgo(int hours) {
        // A time the given number of hours before now, in the record time format; for example, 30
        // gives a time 108,000,000 ms before now.
        return DateUtils.formatDate(DateUtils.addMillis(new Date(), -hours * 3600000L), DateUtils.dateTimeFormat);
    }

    @Test
    public void theDetailListsTheLastThreeDaysRecordsNewestFirst() throws Exception {
        EarnTestSupport.freshModule();
        CoinRecordQuery coins = CoinRecordQuery.getInstance();
        coins.coinDao.insert(new CoinRecordEntity(null, 4, 58, hoursAgo(30)));
        coins.coinDao.insert(new CoinRecordEntity(null, 501, -2000, hoursAgo(1)));
        coins.coinDao.insert(new CoinRecordEntity(null, 9, 20, hoursAgo(100)));

        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.coin_detail_recycler);
        // Two of the three records are listed. The 100-hour record falls outside the window;
        // position 0 is the 1-hour spend and position 1 is the 30-hour gain of 58.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coin_record_title);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coin_record_amount);
        assertEquals("手机抽奖消耗", first.getText().toString());
        assertEquals("+58", second.getText().toString());
    }
}
