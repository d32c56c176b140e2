/*
 * One table_step row as read back by StepTrackerHelper.queryStepRecords, which fills the
 * package-private fields directly.
 */
package drink.water.keep.health.module.step;

import java.io.Serializable;

public final class StepRecord implements Serializable {
    int date;
    int step;
    int time;

}
