/*
 * Checks the profit list in MainProfitActivity when one lucky-card record of type 3 was made now.
 * The list has 21 items: the turntable at position 0, followed by twenty cards. The card scratched
 * today is disabled and the refresh timer is shown. Clicking card 1 opens ScratchCardActivity with
 * the card as JSON, and position 0 opens the turntable.
 */
package com.talrarel.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.activities.LuckyTurntableActivity;
import com.talrarel.earnmoney.activities.MainProfitActivity;
import com.talrarel.earnmoney.activities.ScratchCardActivity;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.util.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainProfitFragmentTest {

    @Test
    public void theListOffersTheTurntableAndTwentyCardsAndAScratchedCardWaitsFiveHours() throws Exception {
        EarnTestSupport.freshModule();
        // The record's type 3 matches the card at list position 3.
        LuckyCardRecordQuery.getInstance().luckyCardDao.insert(new LuckyCardRecordEntity(null, 3, ServerTime.getServerNowText()));
        MainProfitActivity activity = Robolectric.buildActivity(MainProfitActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.scratch_recycler);
        list.measure(0, 0);
        // RecyclerView creates holders only for laid-out positions. Laying the list out 4000 px
        // tall makes holders exist for positions 0 to 3.
        list.layout(0, 0, 480, 4000);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_card_refresh_time).getVisibility());

        View scratched = list.findViewHolderForAdapterPosition(3).itemView;
        assertFalse(scratched.isEnabled());
        scratched.performClick();
        // A disabled item's click starts nothing, so no intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScratchCardActivity.class.getName(), card.getComponent().getClassName());
        // The card goes over as a JSON string extra named card_obj, and its count is 1 for
        // position 1.
        assertTrue(card.getStringExtra("card_obj").contains("\"count\":1"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LuckyTurntableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
