/*
 * Drives the earn tab inside the app's MainActivity. openHub builds the home screen, clicks the
 * task tab and stores the MainEarnFragment it finds in the shared field the tests read. The tests
 * cover several cases. The first show on a fresh install checks in, credits coins and starts the
 * red-pack task. A pager that marks the tab visible before it has a view still checks in. A red
 * pack that comes due while the tab is hidden is held until the tab returns. The task video
 * credits its reward, shows a result dialog and then waits before it can pay again.
 */
package com.talrarel.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.ads.TimedRedpackManager;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.view.CheckInDialog;
import com.talrarel.earnmoney.view.InfoDialog;
import com.talrarel.earnmoney.view.RedpackDialog;
import com.we.sdk.StandInSdk;
import com.we.sdk.mediation.standin.StandInAdActivity;

import drink.water.keep.health.module.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainEarnFragmentTest {
    /**
     * Set by openHub or directly by a test, and null until then.
     */
    private MainEarnFragment fragment;

    @Before
    public void setUp() throws Exception {
        EarnTestSupport.freshModule();
    }

    /** Opens the app's home and its task tab. */
    private MainActivity openHub() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(home, R.id.task_center_bar);
        // Searches every attached fragment for the earn tab. If more than one matches, the last
        // one found is kept.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainEarnFragment) {
                fragment = (MainEarnFragment) tab;
            }
        }
        return home;
    }

    private static void showTab(MainActivity home, int tab) {
        home.findViewById(tab).performClick();
        // Drains the looper so the tab switch's fragment transaction and any posted work have
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHubShowsTheCoinsAndItsFirstShowOnAFreshInstallChecksInAndStartsTheRedPack() {
        CoinRecordQuery.getInstance().addCoinRecord(5000, 9);
        openHub();

        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        // The check-in on first show adds 58 to the 5000 credited above, giving 5058. The coin
        // label shows the same total.
        assertEquals(5058, CoinRecordQuery.getInstance().sumAllCoins());
        assertEquals("5058", ((TextView) fragment.getView().findViewById(R.id.curr_coin_tv)).getText().toString());
        // A non-null task shows that the red-pack timer was started.
        assertNotNull(fragment.taskManager.task);
    }

    @Test
    public void aPagerMarkingTheTabVisibleBeforeItsViewChecksInOnceTheViewIsThere() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = new MainEarnFragment();
        // Visibility is marked before the fragment is added, so it is known before any view
        // exists. commitNow makes the add synchronous, so the check-in has already run when the
        // asserts read it.
        fragment.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commitNow();

        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        assertNotNull(fragment.taskManager.task);
    }

    @Test
    public void aRedPackThatComesDueWhileTheTabIsHiddenShowsWhenItComesBack() throws Exception {
        MainActivity home = openHub();
        showTab(home, R.id.drink_water_bar);
        TimedRedpackManager.TimedRedpackTask task = fragment.taskManager.task;
        // schedule(0) makes a pack due at once while the water tab is showing. Instead of opening
        // a dialog, the task sets showPending.
        task.schedule(0);
        StandInSdk.waitUntil(() -> task.showPending);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedpackDialog);

        showTab(home, R.id.task_center_bar);
        // Returning to the task tab opens the pending pack.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedpackDialog);
    }

    @Test
    public void theTaskVideoCredits100CoinsThenWaitsFiveMinutes() throws Exception {
        openHub();
        // The click plays the task video, so the test waits until that video has loaded.
        StandInSdk.waitUntil(RewardVideoManager.getInstance("YOUR_VIDEO_TASK_REWARD_UNIT_ID")::isReady);
        View video = fragment.getView().findViewById(R.id.newbie_task_video_action_btn);
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The video credits 100 under source 14, and the timer view appears to show the wait.
        assertEquals(100, CoinRecordQuery.getInstance().sumCoinsBySource(14));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.watch_ad_timer).getVisibility());
        // the video's result dialog; its OK opens the full-screen feed once that has loaded
        MainActivity home = (MainActivity) fragment.getActivity();
        // Builds the ad activity the click started, so the video completes and the result dialog
        // follows.
        Robolectric.buildActivity(StandInAdActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        InfoDialog result = (InfoDialog) ShadowDialog.getLatestDialog();
        // doneAd is private. Reflection reads it so the test can wait until its feeds have loaded.
        Field done = InfoDialog.class.getDeclaredField("doneAd");
        done.setAccessible(true);
        AdLoader.NativeFeedLoader doneAd = (AdLoader.NativeFeedLoader) done.get(result);
        StandInSdk.waitUntil(doneAd::hasFeeds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        result.findViewById(R.id.info_alert_done_ok_text).performClick();
        // Once the feed is there, OK shows the full-screen feed layout and keeps the dialog open
        // instead of closing it.
        assertEquals(View.VISIBLE, result.findViewById(R.id.info_alert_full_ad_layout).getVisibility());
        assertTrue(result.isShowing());

        // A second click during the wait credits nothing, so source 14 stays at 100.
        video.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, CoinRecordQuery.getInstance().sumCoinsBySource(14));
    }
}
