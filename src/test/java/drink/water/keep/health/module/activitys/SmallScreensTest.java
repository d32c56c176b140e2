/*
 * Smoke-tests the smaller screens one by one: tips, exit, deep breathing and stretch, the guide
 * pager, settings with the privacy policy, and the switches in the more-settings screen. Each test
 * builds its activity, clicks or advances the main looper, and checks either the view state or the
 * intent the screen started next. The after-hook drains the looper so click debouncing does not
 * carry across tests.
 */
package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @org.junit.After
    public void rearmClicks() {
        // lets Butterknife's click debounce re-arm before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tipsShowsOneOfTheTips() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        String shown = ((TextView) tips.findViewById(R.id.tv_tips_content)).getText().toString();
        // Which tip shows is not fixed, so the test only requires that it is one of the entries in
        // the string array.
        assertTrue(Arrays.asList(tips.getResources().getStringArray(R.array.drink_water_tips)).contains(shown));
    }

    @Test
    public void exitClosesItselfAfterTwoSeconds() {
        // Built without setup's later lifecycle steps. The screen must still finish on its own
        // once 2 s of looper time have passed, and not before.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).create().start().resume().get();
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void breathTipsLeadToTheExerciseAndStretchToItsReminder() {
        DeepBreathTips tips = Robolectric.buildActivity(DeepBreathTips.class).setup().get();
        // Closing the tips opens the breathing exercise and finishes the tips screen.
        tips.findViewById(R.id.img_cancel).performClick();
        assertEquals(DeepBreathActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tips.isFinishing());

        // Sounds in the breathing screen get a 1 s duration so the shadow player can play them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DeepBreathActivity breath = Robolectric.buildActivity(DeepBreathActivity.class).setup().get();
        TextView words = breath.findViewById(R.id.tv_breath);
        assertEquals(breath.getString(R.string.breathe_in), words.getText().toString());
        // The prompt starts as breathe in and has switched to breathe out after 4 s of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(breath.getString(R.string.breathe_out), words.getText().toString());

        StretchActivity stretch = Robolectric.buildActivity(StretchActivity.class).setup().get();
        // The menu handler is called directly with a fake item, since no toolbar menu is clicked.
        stretch.onOptionsItemSelected(new RoboMenuItem(R.id.setting_menu));
        assertEquals(StretchReminderActivity.class.getName(), shadowOf(stretch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideOffersItsButtonOnTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View button = guide.findViewById(R.id.btn);
        // The button stays hidden until the pager reaches its last page, and clicking it closes
        // the guide.
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void settingsShowsItsTitleAndItsPrivacyRowOpensThePrivacyPolicy() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.setting), ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
        settings.findViewById(R.id.policy_settlement_layout).performClick();
        // The policy screen is built from the intent settings started, so it gets whatever that
        // intent carries. It loads the bundled privacy_policy.html asset.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(settings.getString(R.string.privacy_policy), ((Toolbar) policy.findViewById(R.id.toolbar)).getTitle());
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreSettingSwitchesAreSaved() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        SwitchCompat drink = more.findViewById(R.id.dw_toggle_btn);
        // The drink reminder switch starts on. Turning either switch off writes false to its own
        // preference key straight away, with no save step.
        assertTrue(drink.isChecked());
        drink.setChecked(false);
        assertFalse(AppUtils.getBoolean(more, "sp_drink_water_switch", true));
        ((SwitchCompat) more.findViewById(R.id.step_toggle_btn)).setChecked(false);
        assertFalse(AppUtils.getBoolean(more, "sp_step_switch", true));
    }
}
