/*
 * Checks that a tracked event and an activity's resume and pause show up in Robolectric's captured
 * log under the tags MTA and AppLog. Reading entries 0 and 1 relies on nothing else having logged
 * under these tags earlier in the test.
 */
package drink.water.keep.health.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void eventsReachTheTrackersAndActivitiesGetSessions() {
        AnalyticsManager.getInstance(RuntimeEnvironment.getApplication()).trackEventWithEntryPoint("gender", "male");
        assertEquals("gender {entry_point=male}", ShadowLog.getLogsForTag("MTA").get(0).msg);

        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals("resume Activity", ShadowLog.getLogsForTag("AppLog").get(0).msg);
        assertEquals("pause Activity", ShadowLog.getLogsForTag("AppLog").get(1).msg);
    }
}
