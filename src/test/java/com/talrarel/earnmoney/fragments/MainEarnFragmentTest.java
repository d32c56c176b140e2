package com.talrarel.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainEarnFragmentTest {

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
    }

    @Test
    public void theHubShowsTheCoinsAndItsFirstShowChecksInAndStartsTheRedPack() {
        CoinRecordQuery.getInstance().addCoinRecord(5000, 9);
        PrefsUtils.putString("sp_checkin_time", "2020-01-01 08:00:00");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainEarnFragment fragment = new MainEarnFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(5058, CoinRecordQuery.getInstance().sumAllCoins());
        assertEquals("5058", ((TextView) fragment.getView().findViewById(R.id.curr_coin_tv)).getText().toString());
        assertNotNull(fragment.taskManager.task);
    }
}
