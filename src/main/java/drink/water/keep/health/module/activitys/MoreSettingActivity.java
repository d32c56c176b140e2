/*
 * Settings screen with three switches, for steps, drinking reminders and exercise, each saved as a
 * boolean preference and reported to analytics on every change. Each listener writes its
 * preference and then sends an event whose name depends on the stored "is_organic" flag, with a
 * value naming the switch and its new state. initData attaches each listener before it restores
 * the saved state, so that order decides whether restoring the state also saves and reports.
 */
package drink.water.keep.health.module.activitys;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;

/**
 * The toolbar used here comes from BaseActivity; the three switch fields are filled by
 * ButterKnife.bind in onCreate.
 */
public class MoreSettingActivity extends BaseActivity {
  @BindView(R.id.step_toggle_btn)
  SwitchCompat stepToggleBtn;
  @BindView(R.id.dw_toggle_btn)
  SwitchCompat dwToggleBtn;
  @BindView(R.id.exercise_toggle_btn)
  SwitchCompat exerciseToggleBtn;


  @Override
  public final int getLayoutId() {
    return R.layout.activity_more_setting;
  }

  @Override
  public final void initBeforeLayout() {

  }

  @Override
  public final void initViews() {
    // The navigation icon set here is the one that onOptionsItemSelected handles as
    // android.R.id.home.
    toolbar.setTitle(R.string.more_setting);
    toolbar.setNavigationIcon(R.mipmap.ic_back);
  }

  @Override
  public final void initListeners() {

  }

  @Override
  public final void initData() {
    // The listener is attached before setChecked below. If the restored value differs from the
    // switch's current state, the listener runs at once, writing back the value it just read and
    // sending one tracking event.
    stepToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches follow the same steps and differ only in the value saved and the event
        // value, "step_true" or "step_false".
        if (isChecked) {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_step_switch", true);
          String eventName = "no_organic_more_setting";
          // The event name is "organic_more_setting" when "is_organic" is true and
          // "no_organic_more_setting" otherwise, including when the flag was never saved.
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "step_true");
        } else {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_step_switch", false);
          String eventName = "no_organic_more_setting";
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "step_false");
        }
      }
    });

    // With no saved preference the default is true, so the switch starts on.
    stepToggleBtn.setChecked(AppUtils.getBoolean(MoreSettingActivity.this, "sp_step_switch", true));

    // Same pattern for the drink-water switch, with key "sp_drink_water_switch" and event values
    // "drink_true" or "drink_false".
    dwToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_drink_water_switch", true);
          String eventName = "no_organic_more_setting";
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "drink_true");
        } else {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_drink_water_switch", false);
          String eventName = "no_organic_more_setting";
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "drink_false");
        }
      }
    });

    // Defaults to on when nothing is saved.
    dwToggleBtn.setChecked(AppUtils.getBoolean(MoreSettingActivity.this, "sp_drink_water_switch", true));

    // Same pattern for the exercise switch, with key "sp_exercise_switch" and event values
    // "exercise_true" or "exercise_false".
    exerciseToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_exercise_switch", true);
          String eventName = "no_organic_more_setting";
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "exercise_true");
        } else {
          AppUtils.saveBoolean(MoreSettingActivity.this, "sp_exercise_switch", false);
          String eventName = "no_organic_more_setting";
          if (AppUtils.getBoolean(MoreSettingActivity.this, "is_organic", false)) {
            eventName = "organic_more_setting";
          }
          AnalyticsManager.getInstance(MoreSettingActivity.this)
              .trackEventWithEntryPoint(eventName, "exercise_false");
        }
      }
    });

    // Defaults to on when nothing is saved.
    exerciseToggleBtn.setChecked(AppUtils.getBoolean(MoreSettingActivity.this, "sp_exercise_switch", true));
  }

  /**
   * Pressing the toolbar's back icon closes the screen and consumes the event; any other item goes
   * to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * ButterKnife.bind runs after super.onCreate and fills the three switch fields through
   * MoreSettingActivity_ViewBinding.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
