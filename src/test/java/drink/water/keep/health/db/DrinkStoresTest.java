/*
 * Tests the drink, goal and alarm stores directly, with no screen involved. Each test saves
 * entities through the singleton operate classes and reads them back through the same classes. The
 * exact counts asserted assume each test starts with empty tables. Drink days are eight-digit day
 * numbers compared against DrinkInfo.getCurDate(), and drink times are epoch milliseconds.
 */
package drink.water.keep.health.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.entity.AlarmClock;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;

@RunWith(RobolectricTestRunner.class)
public class DrinkStoresTest {

    /**
     * Builds an unsaved record, so each test chooses when, and whether, it reaches the store.
     */
    private static DrinkInfo drink(int capacity, long date, long time) {
        DrinkInfo info = new DrinkInfo();
        info.setCapacity(capacity);
        info.setDate(date);
        info.setTime(time);
        return info;
    }

    @Test
    public void drinksAreFoundPerDayAndMarkTheirHour() {
        DrinkInfoOperate store = DrinkInfoOperate.getInstance();
        int today = DrinkInfo.getCurDate();
        // Filed under day 20200101 rather than today, so it must stay out of every "today" query
        // and the hour check while still counting in the all-days load.
        store.saveDrinkInfo(drink(300, 20200101, 1577869200000L));
        // Uses today's date but a time just before AppUtils.getCurrentHourMillis(), which the
        // assertion below expects to fall outside the current hour.
        store.saveDrinkInfo(drink(200, today, AppUtils.getCurrentHourMillis() - 1));
        assertFalse(store.curHourDrinkWaterMarked());

        store.saveDrinkInfo(drink(150, today, System.currentTimeMillis()));
        assertTrue(store.curHourDrinkWaterMarked());
        // Two rows come back for today, in save order: the 150 ml drink saved last sits at index
        // 1. The all-days load also includes the 2020 row, giving 3.
        List<DrinkInfo> todays = store.loadDrinkInfo(String.valueOf(today));
        assertEquals(2, todays.size());
        assertEquals(150, todays.get(1).getCapacity());
        assertEquals(3, store.loadDrinkInfos().size());
    }

    @Test
    public void goalIsSavedUpdatedAndReadBackByDate() {
        DrinkTargetOperate store = DrinkTargetOperate.getInstance();
        DrinkTarget goal = new DrinkTarget();
        goal.setDate(20260101);
        goal.setTarget(2000);
        store.saveDrinkTarget(goal);
        DrinkTarget other = new DrinkTarget();
        other.setDate(20260102);
        other.setTarget(2500);
        store.saveDrinkTarget(other);

        // Mutates the object that was already saved, so the single row read back for 20260101
        // shows that the update replaced the stored target rather than adding a second one.
        goal.setTarget(3170);
        store.updateDrinkTarget(goal);

        List<DrinkTarget> read = store.loadDrinkTargetByDate("20260101");
        assertEquals(1, read.size());
        assertEquals(3170f, read.get(0).getTarget(), 0f);
        // The list of all goals keeps save order, so index 1 is the goal for the second day.
        assertEquals(20260102, store.loadDrinkTargets().get(1).getDate());
    }

    @Test
    public void todaysGoalIsReachedOnlyByTodaysDrinks() {
        DrinkTarget goal = new DrinkTarget();
        goal.setDate(DrinkInfo.getCurDate());
        goal.setTarget(250);
        // No goal exists yet, so the check fails before any drink is stored.
        assertFalse(DrinkInfoOperate.getInstance().curDayTargetSuccess());
        DrinkTargetOperate.getInstance().saveDrinkTarget(goal);
        DrinkInfoOperate.getInstance().saveDrinkInfo(drink(300, 20200101, 1577869200000L));
        // 300 ml beats the 250 goal but is dated 20200101, so only today's drinks are counted.
        assertFalse(DrinkInfoOperate.getInstance().curDayTargetSuccess());
        DrinkInfoOperate.getInstance().saveDrinkInfo(drink(250, DrinkInfo.getCurDate(), System.currentTimeMillis()));
        // Exactly 250 ml against a 250 goal succeeds, so reaching the goal counts as success.
        assertTrue(DrinkInfoOperate.getInstance().curDayTargetSuccess());
    }

    @Test
    public void alarmIsSaved() {
        AlarmClock alarm = new AlarmClock();
        alarm.setHour(9);
        AlarmClockOperate.getInstance().saveAlarmClock(alarm);
        // The store writes the generated id back into the same object it was given.
        assertTrue(alarm.getId() > 0);
    }
}
