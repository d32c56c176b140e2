/*
 * Drives the home screens end to end under Robolectric: first-run setup, wake and sleep times, the
 * drink button, the drink pager, cup choice, the hourly record, alarm reminders and the goal set
 * in settings. Most tests fix the local hour by switching the default time zone, then click views
 * and advance the main looper so posted work and dialogs appear. Stored values are checked through
 * AppUtils preferences and the store singletons. The after-hook restores the zone and drains the
 * looper so the next test starts clean. Several flows depend on order: privacy consent must come
 * after the weight is entered, and a reminder's drink only lands while the home screen is resumed.
 */
package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.dialog.TimeSelectDialog;
import drink.water.keep.health.module.drinkwater.DrinkAlarmActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * Captured before any test changes it, so restoreZone can put back the real default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sound() {
        // Gives every source a 300 ms duration, because the screens play sounds and the media
        // player shadow needs media info for a source before it can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // lets Butterknife's click debounce re-arm before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the local clock to the given hour by choosing the time zone.
     */
    private static void localHour(int hour) {
        // Worked example for a target of 10: if UTC is at hour 15, then (10 - 15) % 24 is -5, plus
        // 24 is 19, and % 24 is 19. Since 19 is over 12, the offset becomes -5 and the zone is
        // "GMT-05:00". The %+03d format always writes a sign and two digits, such as "+00" or
        // "+12".
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /**
     * Advances the main looper's clock, which runs posted and delayed work, including the click
     * debounce, up to that point.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns null if no fragment with that tag has been added yet. That is why callers idle
     * first.
     */
    private static DialogFragment dialog(AppCompatActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * First-run flow: enter a weight, press next, then accept the privacy dialog. Each step is
     * followed by a short idle so the dialog gets attached and the click debounce clears.
     */
    private void setUp(String weight) {
        NavigationSexActivity setup = Robolectric.buildActivity(NavigationSexActivity.class).setup().get();
        ((EditText) setup.findViewById(R.id.et_weight)).setText(weight);
        setup.findViewById(R.id.btn_next).performClick();
        idle(100);
        dialog(setup, "privacy_dialog").getDialog().findViewById(R.id.agree).performClick();
        idle(100);
    }

    @Test
    public void firstRunSavesWeightAndGoalAndSchedulesTheAlarms() {
        setUp("70");
        // The weight is stored as a float, and finishing setup clears the first-run flag.
        assertEquals(70f, AppUtils.getFloat(app, "WEIGHT"), 0f);
        assertFalse(AppUtils.getBoolean(app, "is_first", true));
        List<DrinkTarget> goal = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(String.valueOf(DrinkInfo.getCurDate()));
        // The goal that setup computes from a 70 kg weight is saved under today's date. The test
        // expects 3665.
        assertEquals(3665f, goal.get(0).getTarget(), 0f);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(13, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * Picks a 09:30 wake time and a 12:00 sleep time through TimeSelectDialog. It also checks the
     * dialog's layout: the hour and minute pickers sit side by side, and the cancel label fits on
     * one line.
     */
    @Test
    public void theWakeAndSleepTimesArePickedSideBySideAndBoundTheReminders() {
        NavigationSexActivity setup = Robolectric.buildActivity(NavigationSexActivity.class).setup().get();
        setup.findViewById(R.id.tv_start_time).performClick();
        idle(100);
        TimeSelectDialog time = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        assertTrue(time.findViewById(R.id.train_reminder_hourPicker).getRight() <= time.findViewById(R.id.train_reminder_minutePicker).getLeft());
        assertEquals(1, ((TextView) time.findViewById(R.id.btn_cancel)).getLineCount());
        // Sets the dialog's fields directly instead of scrolling the pickers, then saves.
        time.hour = 9;
        time.minute = 30;
        time.findViewById(R.id.btn_save).performClick();
        assertFalse(time.isShowing());
        // The start label is updated as soon as save is clicked, formatted as two-digit hours and
        // minutes.
        assertEquals("09:30", text(setup, R.id.tv_start_time));
        idle(100);
        setup.findViewById(R.id.tv_end_time).performClick();
        idle(100);
        time = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        time.hour = 12;
        time.findViewById(R.id.btn_save).performClick();
        idle(100);

        ((EditText) setup.findViewById(R.id.et_weight)).setText("70");
        setup.findViewById(R.id.btn_next).performClick();
        idle(100);
        dialog(setup, "privacy_dialog").getDialog().findViewById(R.id.agree).performClick();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // With the 09:30 to 12:00 window, setup schedules 3 alarms. The default-window run in the
        // first test schedules 13.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void firstRunRefusesABadWeightAndQuitsOnTheSecondNo() {
        // A 20 kg weight is rejected with a toast, and the first-run flag stays set.
        setUp("20");
        assertEquals(app.getString(R.string.weight_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getBoolean(app, "is_first", true));

        NavigationSexActivity setup = Robolectric.buildActivity(NavigationSexActivity.class).setup().get();
        setup.findViewById(R.id.btn_next).performClick();
        idle(100);
        // Refusing consent brings up a second dialog, "privacy_dialog_2". Refusing that one as
        // well closes setup.
        dialog(setup, "privacy_dialog").getDialog().findViewById(R.id.no_agree).performClick();
        idle(100);
        dialog(setup, "privacy_dialog_2").getDialog().findViewById(R.id.no_agree).performClick();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void leavingTheSplashScreenEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Going back and destroying the splash before its 2 s wait ends must cancel the pending
        // navigation. Idling past the wait then finds no activity started.
        splash.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aDrinkIsMarkedOncePerHourAndOnlyInTheDay() {
        // At 10:00 two clicks a second apart fall in the same hour, so only one drink is stored.
        // At 22:00 the click is refused with the mark_end toast and nothing more is saved.
        localHour(10);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        home.findViewById(R.id.iv_drink).performClick();
        idle(1000);
        home.findViewById(R.id.iv_drink).performClick();
        idle(1000);
        assertEquals(1, DrinkInfoOperate.getInstance().loadDrinkInfo(String.valueOf(DrinkInfo.getCurDate())).size());
        // The capacity label shows the single stored drink, 100 ml, which is the cup used when
        // none has been chosen in this test.
        assertEquals("100", text(home, R.id.tv_capacity));

        localHour(22);
        home.findViewById(R.id.iv_drink).performClick();
        assertEquals(app.getString(R.string.mark_end), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DrinkInfoOperate.getInstance().loadDrinkInfos().size());
    }

    @Test
    public void theDrinkTabsSecondPageListsTodaysDrinksFromTheStartAndItsButtonGoesBack() {
        localHour(10);
        DrinkInfo earlier = new DrinkInfo();
        earlier.setCapacity(500);
        earlier.setDate(DrinkInfo.getCurDate());
        // A 500 ml drink from an hour ago exists before the screen opens, so the list must include
        // drinks already stored at start.
        earlier.setTime(System.currentTimeMillis() - 3600000L);
        DrinkInfoOperate.getInstance().saveDrinkInfo(earlier);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.drink_pager);
        pager.setCurrentItem(1);
        // Page 1 shows what is left of today's goal after the earlier 500 ml. After one more 100
        // ml drink it shows 1400.
        assertEquals("1500" + app.getString(R.string.ml), text(home, R.id.iv_drink_remain));

        home.findViewById(R.id.iv_drink).performClick();
        idle(1000);
        assertEquals("1400" + app.getString(R.string.ml), text(home, R.id.iv_drink_remain));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.list)).getAdapter().getItemCount());
        // The back button on page 1 returns the pager to page 0.
        home.findViewById(R.id.ib_show_drink_pager).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theChosenCupIsMarkedAndItsHourShowsInTodaysRecord() {
        localHour(10);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_choose_cup).performClick();
        // Opens the cup picker from the intent the home screen started, so the screen gets the
        // same extras.
        ChooseCupSizeActivity cups = Robolectric.buildActivity(ChooseCupSizeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup sizes = cups.findViewById(R.id.cup_sizes);
        // The first size is activated before any choice. Picking child 3 saves 250 to CUP_SIZE and
        // updates the home screen's label.
        assertTrue(sizes.getChildAt(0).isActivated());
        sizes.getChildAt(3).performClick();
        idle(100);
        assertEquals(250, AppUtils.getInt(app, "CUP_SIZE"));
        assertEquals("250 ml", text(home, R.id.tv_cup_size));

        home.findViewById(R.id.iv_drink).performClick();
        idle(1000);
        assertEquals(250, DrinkInfoOperate.getInstance().loadDrinkInfos().get(0).getCapacity());
        DrinkWaterRecorderActivity record = Robolectric.buildActivity(DrinkWaterRecorderActivity.class).setup().get();
        RecyclerView hours = record.findViewById(R.id.recycle_view);
        assertEquals(16, hours.getAdapter().getItemCount());
        // Measuring and laying out are needed before the RecyclerView creates any child views to
        // inspect.
        hours.measure(0, 0);
        hours.layout(0, 0, 1000, 2000);
        // Child 3 reads "10:00", the hour of the 250 ml drink, and is activated. Child 4, an hour
        // without a drink, is not.
        assertEquals("10:00", ((TextView) hours.getChildAt(3)).getText().toString());
        assertTrue(hours.getChildAt(3).isActivated());
        assertFalse(hours.getChildAt(4).isActivated());
    }

    @Test
    public void theAlarmBringsUpTheReminderWhoseDrinkIsMarkedOnTheHomeScreen() throws Exception {
        localHour(10);
        setUp("60");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the first scheduled alarm's PendingIntent as the alarm manager would.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle(100);
        Intent reminder = shadowOf(app).getNextStartedActivity();
        // The alarm may start other activities too, so started intents are skipped until the
        // DrinkAlarmActivity one is found, or the queue runs out.
        while (reminder != null && !DrinkAlarmActivity.class.getName().equals(reminder.getComponent().getClassName())) {
            reminder = shadowOf(app).getNextStartedActivity();
        }
        DrinkAlarmActivity alarm = Robolectric.buildActivity(DrinkAlarmActivity.class, reminder).setup().get();
        alarm.findViewById(R.id.drink_water_tv).performClick();
        // Tapping drink on the reminder finishes it. What it starts next leads through the splash
        // screen to the home screen.
        assertTrue(alarm.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(alarm).getNextStartedActivity()).setup().get();
        idle(2000);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Sleeps 2.3 s of wall-clock time and then drains the looper, so work timed against the
        // real clock has elapsed and anything it posted runs before the drink count is checked.
        Thread.sleep(2300);
        idle(100);
        assertEquals(1, DrinkInfoOperate.getInstance().loadDrinkInfo(String.valueOf(DrinkInfo.getCurDate())).size());
    }

    @Test
    public void theReminderDrinkWaitsWhileTheHomeScreenIsAway() throws Exception {
        localHour(10);
        // The extra asks the home screen to record a drink once it has finished initialising.
        Intent afterReminder = new Intent(app, MainActivity.class).putExtra("ISNEED_DRINKWATER_AFTER_INIT", true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, afterReminder).setup();
        // Stopped straight after setup. The wait passes and no drink is recorded while the screen
        // is away. After start and resume, the same wait produces exactly one.
        home.pause().stop();
        Thread.sleep(2300);
        idle(100);
        assertEquals(0, DrinkInfoOperate.getInstance().loadDrinkInfos().size());
        home.start().resume();
        Thread.sleep(2300);
        idle(100);
        assertEquals(1, DrinkInfoOperate.getInstance().loadDrinkInfos().size());
    }

    @Test
    public void theFirstStartStoresTheGoalItShows() {
        // Only a recommended amount exists, with no stored goal. Opening home must both show 2500
        // and save it as the first goal.
        AppUtils.saveInt(app, "RECOMMEND_DRINKML", 2500);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(" /2500" + home.getString(R.string.ml), text(home, R.id.tv_goal));
        assertEquals(2500f, DrinkTargetOperate.getInstance().loadDrinkTargets().get(0).getTarget(), 0f);
    }

    @Test
    public void aGoalChangedInSettingsReachesTheHomeScreen() {
        setUp("60");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ct_intake_goal).performClick();
        idle(100);
        // The goal dialog is the only fragment settings has added at this point.
        DialogFragment goal = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        ((SeekBar) goal.getDialog().findViewById(R.id.seek_bar)).setProgress(1700);
        goal.getDialog().findViewById(R.id.tv_ok).performClick();
        idle(100);

        assertEquals("2500" + settings.getString(R.string.ml), text(settings, R.id.tv_goal_value));
        // The home screen that was already open reflects the new goal without being recreated.
        // With no drinks today, the remaining amount equals the goal.
        assertEquals(" /2500" + home.getString(R.string.ml), text(home, R.id.tv_goal));
        assertEquals("2500" + home.getString(R.string.ml), text(home, R.id.iv_drink_remain));
    }
}
