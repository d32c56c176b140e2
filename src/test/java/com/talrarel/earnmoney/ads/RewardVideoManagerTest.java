/*
 * Follows one rewarded video through RewardVideoManager and the ad activity the SDK starts. The
 * test loads with a ready callback, waits for isReady, and shows with a PlayListener. It then
 * opens the started activity, clicks its ad, lets looper time pass and tears the activity down.
 * The listener must hear ready, shown, clicked, rewarded and closed in exactly that order.
 * Afterwards the manager is no longer ready, so each load serves one show.
 */
package com.talrarel.earnmoney.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.talrarel.earnmoney.EarnTestSupport;
import com.we.sdk.StandInSdk;
import com.we.sdk.mediation.standin.StandInAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {

    @Test
    public void aVideoLoadsThroughTheAdLayerAndItsListenerHearsEachEventInItsPlace() throws Exception {
        EarnTestSupport.freshModule();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager videos = RewardVideoManager.getInstance("YOUR_VIDEO_TASK_REWARD_UNIT_ID");
        List<String> heard = new ArrayList<>();
        videos.load(activity, RewardVideoManager.RedpackScene.VideoTask, () -> heard.add("ready"));
        // Loading happens in the background. waitUntil advances the main looper until isReady is
        // true, failing after 10 s.
        StandInSdk.waitUntil(videos::isReady);

        assertTrue(videos.show(activity, new RewardVideoManager.PlayListener() {
            @Override
            public void onShown() {
                heard.add("shown");
            }

            @Override
            public void onClicked() {
                heard.add("clicked");
            }

            @Override
            public void onClosed() {
                heard.add("closed");
            }

            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }
        }));
        // show starts the ad activity through an intent. Draining the looper delivers that intent,
        // and Robolectric then builds the activity from it.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<StandInAdActivity> screen = Robolectric.buildActivity(StandInAdActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // Three seconds of looper time let the video run far enough for the reward callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The close comes from tearing the activity down. The callback may arrive later, so the
        // test waits for it before checking the order.
        screen.pause().stop().destroy();
        StandInSdk.waitUntil(() -> heard.contains("closed"));

        assertEquals(Arrays.asList("ready", "shown", "clicked", "rewarded", "closed"), heard);
        assertFalse(videos.isReady());
    }
}
