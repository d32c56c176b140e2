/*
 * Checks the report screen against drinks seeded before each test: 300 and 200 ml today and 400 ml
 * yesterday. It covers the totals cards, the week, month and year bar charts, picking a day on the
 * calendar, the step card and the rating dialog. StepService is created in setup and registered as
 * the binder for its component, so the report's bindService reaches this instance and the test can
 * feed it sensor readings. Bars are looked up by x value, not by position.
 */
package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.step.StepService;
import drink.water.keep.health.utils.time.DateFormats;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Drains the main looper after each test so pending work does not leak into the next one.
     */
    @org.junit.After
    public void rearmClicks() {
        // lets Butterknife's click debounce re-arm before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Kept so the step test can feed readings straight into the service the report is bound to.
     */
    private StepService stepService;

    private static void drink(Calendar day, int capacity) {
        DrinkInfo info = new DrinkInfo();
        info.setCapacity(capacity);
        // The day key comes from DateFormats.DAY_FORMAT applied to the same instant used as the
        // time, so date and time always agree.
        info.setDate(Long.parseLong(DateFormats.DAY_FORMAT.format(day.getTime())));
        info.setTime(day.getTimeInMillis());
        DrinkInfoOperate.getInstance().saveDrinkInfo(info);
    }

    /**
     * Stores no goal, as on a fresh install; the first case adds one.
     */
    @Before
    public void seed() {
        Application app = RuntimeEnvironment.getApplication();
        stepService = Robolectric.setupService(StepService.class);
        // Robolectric only delivers a binder on bindService for components registered this way.
        // Without it the report would get no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), stepService.onBind(null));
        Calendar now = Calendar.getInstance();
        drink(now, 300);
        drink(now, 200);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        drink(yesterday, 400);
    }

    /**
     * Scans the first bar data set for the entry at x and fails the test if none exists. This way
     * a missing bar cannot read as zero.
     */
    private static float bar(ReportActivity report, float x) {
        List<BarEntry> entries = report.combinedChart.getData().getBarData().getDataSets().get(0).getEntries();
        for (BarEntry e : entries) {
            if (e.getX() == x) {
                return e.getY();
            }
        }
        throw new AssertionError("no bar at " + x);
    }

    @Test
    public void showsTotalsTheWeeksBarsAndTheChosenDay() {
        DrinkTarget goal = new DrinkTarget();
        goal.setDate(DrinkInfo.getCurDate());
        goal.setTarget(2000);
        DrinkTargetOperate.getInstance().saveDrinkTarget(goal);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Totals: 900 ml across all days and 500 ml for today. The frequency card reads "3/day"
        // for this data.
        assertEquals("900ml", ((TextView) report.findViewById(R.id.total_fully_hydrated)).getText().toString());
        assertEquals("500ml", ((TextView) report.findViewById(R.id.current_streak)).getText().toString());
        assertEquals("3/day", ((TextView) report.findViewById(R.id.drink_frequency)).getText().toString());
        // Week bars: x 7 holds today's 500, x 6 yesterday's 400, and x 1 an empty day.
        assertEquals(500f, bar(report, 7), 0f);
        assertEquals(400f, bar(report, 6), 0f);
        assertEquals(0f, bar(report, 1), 0f);
        int background = ((ColorDrawable) report.findViewById(R.id.chart_group).getBackground()).getColor();
        // The bar colour must differ from the chart group's background colour so the bars stay
        // visible.
        assertNotEquals(background, report.combinedChart.getData().getBarData().getDataSets().get(0).getColor());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Selecting yesterday switches the day card to 400 ml. Selecting the day before, which has
        // no drinks, shows 0ml.
        report.onDateSelected(report.calendarView, CalendarDay.from(yesterday), true);
        assertEquals("400ml", ((TextView) report.findViewById(R.id.current_streak)).getText().toString());
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        report.onDateSelected(report.calendarView, CalendarDay.from(yesterday), true);
        assertEquals("0ml", ((TextView) report.findViewById(R.id.current_streak)).getText().toString());
    }

    @Test
    public void monthAndYearBarsSumTheirDays() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        report.findViewById(R.id.year).performClick();
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Calendar.MONTH is zero-based, hence the +1 for the bar's x. Yesterday's 400 joins this
        // month only when both days fall in the same month: 900 when they do, otherwise 500.
        float thisMonth = yesterday.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? 900 : 500;
        assertEquals(thisMonth, bar(report, now.get(Calendar.MONTH) + 1), 0f);

        // Drains the looper so the click debounce re-arms before the second tab click.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.month).performClick();
        // Month view has one bar per day of the current month. The bar at x = day of month - 1
        // holds today's 500, so x is a zero-based day index.
        assertEquals(now.getActualMaximum(Calendar.DATE),
                report.combinedChart.getData().getBarData().getDataSets().get(0).getEntries().size());
        assertEquals(500f, bar(report, now.get(Calendar.DAY_OF_MONTH) - 1), 0f);
    }

    @Test
    public void stepsCountedByTheServiceAppearOnTheCard() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The first counter reading of 1000 sets the base. The second, 1042, makes the card show
        // the 42 steps taken since.
        stepService.onSensorChanged(SensorEventBuilder.newBuilder(counter, new float[]{1000}).build());
        stepService.onSensorChanged(SensorEventBuilder.newBuilder(counter, new float[]{1042}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", ((TextView) report.findViewById(R.id.step_current)).getText().toString());
    }

    @Test
    public void theRatingChoiceIsRemembered() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The rating dialog appears on first open. Pressing positive closes it and stores
        // first_rate_us as false.
        AlertDialog rateUs = (AlertDialog) ShadowDialog.getLatestDialog();
        rateUs.findViewById(R.id.positive_button).performClick();
        assertFalse(rateUs.isShowing());
        assertFalse(AppUtils.getBoolean(report, "first_rate_us", true));

        // After the shadow's dialog record is cleared, a second report screen must show no dialog
        // at all.
        ShadowDialog.reset();
        Robolectric.buildActivity(ReportActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
