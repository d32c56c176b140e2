/*
 * First-run setup screen: the user picks a sex, enters a weight and sets wake and sleep times,
 * then confirms through a privacy dialog. Sex is saved and tracked as soon as it is chosen, and
 * the time picker writes its results into the wake and sleep fields. onAgree checks the weight,
 * saves it, creates or updates today's drink target, clears the first-run flag, opens
 * MainActivity, schedules the hourly reminders and closes this screen. Nothing is saved or
 * scheduled until the weight falls between 30 and 300 kg.
 */
package drink.water.keep.health.module.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.ads.RewardVideoManager;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.widget.alarm.AlarmScheduler;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.ToastUtil;
import drink.water.keep.health.common.listener.TimeSelectListener;
import drink.water.keep.health.utils.time.DateFormats;
import drink.water.keep.health.db.AlarmClockOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.AlarmClock;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.dialog.PrivacyDialogFragment;
import drink.water.keep.health.module.dialog.TimeSelectDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Clicks reach onViewClicked through NavigationSexActivity_ViewBinding, and the privacy dialog
 * calls back into onAgree.
 */
public class NavigationSexActivity extends BaseActivity implements PrivacyDialogFragment.PrivacyAgreeListener {
  @BindView(R.id.tv_male)
  FrameLayout tvMale;
  @BindView(R.id.tv_female)
  FrameLayout tvFemale;
  @BindView(R.id.male_checked)
  ImageView maleChecked;
  @BindView(R.id.female_checked)
  ImageView femaleChecked;
  @BindView(R.id.et_weight)
  EditText etWeight;
  @BindView(R.id.btn_next)
  Button btnNext;
  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;


  // 1 = male, 0 = female
  private int sex = 1;
  // 1 = kg, 2 = lb
  private int weightUnit = 1;
  /**
   * readWeight removes these suffixes, including the leading space, before it parses the number.
   */
  private final String kgSuffix = " KG";
  private final String lbSuffix = " LB";

  /**
   * The time picker writes its results here, and scheduleAlarms spaces the reminders between
   * them.
   */
  private int wakeHour = 8;
  private int wakeMinute = 0;
  private int sleepHour = 20;
  private int sleepMinute = 0;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_navigation_sex;
  }

  @Override
  public final void initBeforeLayout() {
  }

  @Override
  public final void initViews() {
  }

  @Override
  public final void initListeners() {
  }

  @Override
  public final void initData() {
    // Male is selected on entry, so "sp_sex" is saved as 1 and a "male" gender event is sent even
    // if the user changes nothing.
    selectSex(tvMale);
    // Places the cursor after any text already in the weight field.
    etWeight.setSelection(etWeight.length());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    // Starts a load on the reward-video manager for the Drink scene as soon as the screen is
    // created, before any choice is made.
    RewardVideoManager.getInstance("YOUR_PLACEMENT_ID")
        .load(this, RewardVideoManager.RedpackScene.Drink, null);

  }

  /**
   * The weight field is listed, so taps on it arrive here, but its case does nothing.
   */
  @OnClick({R.id.tv_male, R.id.tv_female, R.id.et_weight, R.id.btn_next, R.id.tv_start_time, R.id.tv_end_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_male:
        selectSex(view);
        break;
      case R.id.tv_female:
        selectSex(view);
        break;
      case R.id.et_weight:
        break;
      case R.id.btn_next:
          // The Next button only opens the privacy dialog; validation and saving wait for onAgree.
          PrivacyDialogFragment.showPrivacyDialog(getSupportFragmentManager(), "privacy_dialog", true);
          break;
      case R.id.tv_start_time:
        // The dialog title also tells onSave which of the two times is being set.
        showTimePicker(getResources().getString(R.string.wake_ups));
        break;
      case R.id.tv_end_time:
        showTimePicker(getResources().getString(R.string.sleep));
        break;
    }
  }



  /**
   * The picker's title is compared with the sleep string when the user saves. A match updates the
   * end-time text and the sleep fields, and any other title updates the start time and the wake
   * fields.
   */
  private void showTimePicker(final String title) {
    TimeSelectDialog dialog = new TimeSelectDialog(this, title);
    dialog.listener = new TimeSelectListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onSave(TimeSelectDialog dialog) {
        dialog.dismiss();
        String hourStr;
        // Pads single digits, so 7:05 is shown as "07" and "05" joined by the colon string.
        if (dialog.hour < 10) {
          hourStr = "0" + dialog.hour;
        } else {
          hourStr = String.valueOf(dialog.hour);
        }
        String minuteStr;
        if (dialog.minute < 10) {
          minuteStr = "0" + dialog.minute;
        } else {
          minuteStr = String.valueOf(dialog.minute);
        }
        // The comparison is by text, so the sleep title must equal the R.string.sleep value
        // exactly, or the result is taken as the wake time.
        if (title.equals(getResources().getString(R.string.sleep))) {
          tvEndTime.setText(hourStr + getString(R.string.colon) + minuteStr);
          sleepHour = dialog.hour;
          sleepMinute = dialog.minute;
        } else {
          tvStartTime.setText(hourStr + getString(R.string.colon) + minuteStr);
          wakeHour = dialog.hour;
          wakeMinute = dialog.minute;
        }
      }

      @Override
      public void onCancel(TimeSelectDialog dialog) {
        dialog.dismiss();
      }
    };
    dialog.show();
  }

  // Hourly alarms from the wake time to the sleep time, every day
  private void scheduleAlarms() {
    // Saves and schedules one alarm per hour from the wake time up to the sleep time inclusive, all
    // switched on, ringing and vibrating: 13 for the default 8:00 to 20:00. A sleep time before the
    // wake time falls on the next day.
    int sleepAt = sleepHour * 60 + sleepMinute;
    // Example: wake 22:30 (1350) and sleep 1:00 (60). Since 60 is less than 1350, sleepAt becomes
    // 1500.
    if (sleepAt < wakeHour * 60 + wakeMinute) {
      sleepAt += 24 * 60;
    }
    // Steps 60 minutes at a time, so every alarm keeps the wake minute. From the example, i takes
    // 1350, 1410 and 1470, and stops at 1530, which is past 1500. Equal wake and sleep times give
    // a single alarm.
    for (int i = wakeHour * 60 + wakeMinute; i <= sleepAt; i += 60) {
      AlarmClock alarmClock = new AlarmClock();
      alarmClock.setOnOff(true);
      // The % 24 folds times past midnight back into a day: 1470 gives hour 0, minute 30.
      alarmClock.setHour(i / 60 % 24);
      alarmClock.setMinute(i % 60);
      alarmClock.setRepeat(getString(R.string.everyday));
      // Lists each of the seven day numbers from 1 to 7, to match the everyday repeat label.
      alarmClock.setWeeks("2,3,4,5,6,7,1");
      alarmClock.setRing(true);
      alarmClock.setVibrate(true);
      AlarmClockOperate.getInstance().saveAlarmClock(alarmClock);
      AlarmScheduler.schedule(NavigationSexActivity.this, alarmClock);
    }

  }

  /**
   * 选择性别逻辑
   */
  private void selectSex(View view) {
    // Any view other than tvMale counts as female.
    if (view == tvMale) {
      sex = 1;
      maleChecked.setVisibility(View.VISIBLE);
      femaleChecked.setVisibility(View.GONE);
    } else {
      sex = 0;
      maleChecked.setVisibility(View.GONE);
      femaleChecked.setVisibility(View.VISIBLE);
    }
    // Saves and tracks the choice on every tap, even when the same sex is tapped again.
    AppUtils.saveInt(NavigationSexActivity.this, "sp_sex", sex);

    if (sex == 1) {
      AnalyticsManager.getInstance(this).trackEventWithEntryPoint("gender", "male");
    } else {
      AnalyticsManager.getInstance(this).trackEventWithEntryPoint("gender", "female");
    }
  }

  /**
   * Reads the weight field as a number in the entered unit. An empty field or a lone "," or "."
   * gives 0, and a comma is read as a decimal point, so "72,4 KG" becomes 72.4.
   */
  private float readWeight() {
    String weightStr = etWeight.getText().toString();
    weightStr = weightStr.replace(kgSuffix, "");
    weightStr = weightStr.replace(lbSuffix, "");
    float output = 0;
    boolean isValueEmpty = weightStr.trim().isEmpty();
    boolean isDotComma;
    // Only an exact lone separator is caught here; text that is blank after trimming is handled by
    // isValueEmpty.
    if (weightStr.equals(",") || weightStr.equals(".")) {
      isDotComma = true;
    } else {
      isDotComma = false;
    }
    if (!isValueEmpty && !isDotComma) {
      weightStr = weightStr.replace(",", ".");
      output = Float.valueOf(weightStr);
    }
    BigDecimal bd = new BigDecimal(output);
    // Rounds half-up to one decimal, so 65.25 becomes 65.3.
    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
    return bd.floatValue();
  }

  /**
   * Runs when the user agrees in the privacy dialog opened by the Next button.
   */
  @Override
  public final void onAgree() {
    Calendar todayCal = Calendar.getInstance();
    // Today's date, formatted with DAY_FORMAT and parsed as an integer, is the key used to look up
    // and save the drink target.
    int today = Integer.valueOf(DateFormats.DAY_FORMAT.format(todayCal.getTime()));
    // The goal is computed from the sex, weight and unit held at this point.
    int finalTarget = SettingsActivity.calculateGoalMl(sex, readWeight(), weightUnit);

    boolean canNext = false;
    float weightStrFloat = readWeight();
    float weightKGFloat = weightStrFloat;
    // weightUnit holds 2 for pounds, so the weight is converted to kg only for the range check.
    if (weightUnit == 2) {
      // lb, convert to kg
      weightKGFloat = AppUtils.poundsToKilograms(weightStrFloat);
    }

    // A weight below 30 or above 300 kg, including the 0 returned for an empty field, shows a
    // toast and leaves the screen open with nothing saved. A valid weight is saved in its entered
    // unit, not as kg.
    if (weightKGFloat < 30 || weightKGFloat > 300) {
      ToastUtil.show(NavigationSexActivity.this, R.string.weight_invalid);
    } else {
      canNext = true;
      // 保存体重
      AppUtils.saveFloat(NavigationSexActivity.this, "WEIGHT", weightStrFloat);
      DrinkTargetOperate drinkTargetOperate = DrinkTargetOperate.getInstance();
      DrinkTarget drinkTarget = null;
      List<DrinkTarget> drinkTargetList = drinkTargetOperate.loadDrinkTargetByDate(Long.toString(today));
      // Only exactly one record for today is updated; no record or several records both lead to
      // saving a new target.
      if (drinkTargetList != null && drinkTargetList.size() == 1) {
        drinkTarget = drinkTargetList.get(0);
      }

      if (drinkTarget != null) {
        drinkTarget.setTarget(finalTarget);
        DrinkTargetOperate.getInstance().updateDrinkTarget(drinkTarget);
      } else {
        drinkTarget = new DrinkTarget();
        drinkTarget.setDate(today);
        drinkTarget.setTarget(finalTarget);
        DrinkTargetOperate.getInstance().saveDrinkTarget(drinkTarget);
      }
    }


    // Order: the first-run flag is cleared, MainActivity is started, the alarms are saved and
    // scheduled, and then this screen finishes.
    if (canNext) {
      AppUtils.saveBoolean(NavigationSexActivity.this, "is_first", false);
      Intent intent = new Intent(NavigationSexActivity.this, MainActivity.class);
      startActivity(intent);
      scheduleAlarms();
      finish();
    }
  }
}
