/*
 * Tests StepTrackerHelper on Robolectric's application context. The first test checks that a date
 * keeps a single row, which insert adds once and update then rewrites, and that the range query
 * keeps both ends and returns the earliest date first. The second test checks that inserts made
 * while another thread queries are all kept. Each test clears the static instance before calling
 * getInstance.
 */
package drink.water.keep.health.module.step;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepTrackerHelperTest {

    @Test
    public void aDateHoldsOneStepRowThatUpdatesInPlace() {
        StepTrackerHelper.instance = null;
        StepTrackerHelper helper = StepTrackerHelper.getInstance(RuntimeEnvironment.getApplication());

        // Updating a date that has no row changes 0 rows. The first insert adds 1 row, a second
        // insert for the same date returns -1, and the update then rewrites that row to 1200.
        assertEquals(0, helper.updateStep(20261215, 500, 10));
        assertEquals(1, helper.insertStep(20261215, 500, 10));
        assertEquals(-1, helper.insertStep(20261215, 900, 20));
        assertEquals(1, helper.updateStep(20261215, 1200, 30));
        helper.insertStep(20261213, 300, 5);
        helper.insertStep(20261220, 700, 5);

        // The range 20261213..20261215 includes both ends and leaves out 20261220, so two rows
        // come back; the second row holds the updated 1200 steps.
        List<StepRecord> records = helper.queryStepRecords(20261213, 20261215);
        assertEquals(2, records.size());
        assertEquals(20261213, records.get(0).date);
        assertEquals(1200, records.get(1).step);
    }

    @Test
    public void stepsWrittenWhileAnotherThreadReadsAllLand() throws Exception {
        StepTrackerHelper.instance = null;
        StepTrackerHelper helper = StepTrackerHelper.getInstance(RuntimeEnvironment.getApplication());
        // This thread inserts 200 distinct dates, 20260000..20260199, while the main thread
        // queries the same range 200 times; the final count of 200 shows no insert was lost.
        Thread other = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                helper.insertStep(20260000 + i, i, 0);
            }
        });
        other.start();
        for (int i = 0; i < 200; i++) {
            helper.queryStepRecords(20260000, 20269999);
        }
        other.join();
        assertEquals(200, helper.queryStepRecords(20260000, 20269999).size());
    }
}
