/*
 * Checks the withdraw screen with a balance of 150000 coins credited under source 9. The screen
 * shows the coin count and its money value. Picking the 20 coupon and pressing withdraw must
 * answer with the insufficient-balance toast, because the balance is worth only 15.00.
 */
package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    @Test
    public void withdrawingMoreThanTheBalanceAnswersNotEnough() throws Exception {
        EarnTestSupport.freshModule();
        CoinRecordQuery.getInstance().addCoinRecord(150000, 9);
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        assertEquals("150000", ((TextView) activity.findViewById(R.id.withdraw_coin_number)).getText().toString());
        // 150000 coins are shown as about 15.00元, which is 10000 coins per 元 in this display.
        assertEquals("约15.00元", ((TextView) activity.findViewById(R.id.withdraw_real_money)).getText().toString());

        activity.findViewById(R.id.coupon_20).performClick();
        // Drains the looper so the coupon selection has settled before the withdraw button reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.withdrawal_button).performClick();
        // 15.00 is below the 20 coupon, so the toast reports that the balance is insufficient and
        // no withdrawal is made.
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
    }
}
