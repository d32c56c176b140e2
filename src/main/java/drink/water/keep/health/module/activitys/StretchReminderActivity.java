/*
 * Settings screen with one switch mirrored to the "sp_exercise_switch" preference: initViews reads
 * the stored value into the switch, and each change writes it back at once.
 */
package drink.water.keep.health.module.activitys;

import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.widget.CompoundButton;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;

/**
 * The stretch reminder's switch, the exercise setting that MoreSettingActivity also shows ("sp_exercise_switch").
 */
public class StretchReminderActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_stretch_reminder;
    }

    @Override
    public final void initViews() {
        toolbar.setTitle(R.string.stretch_reminder);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        SwitchCompat toggle = findViewById(R.id.exercise_toggle_btn);
        // Defaults to on when nothing has been saved yet.
        toggle.setChecked(AppUtils.getBoolean(this, "sp_exercise_switch", true));
        // The listener is attached after setChecked, so showing the stored value does not write it
        // back.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, with no save button, so leaving the screen keeps the last
                // state.
                AppUtils.saveBoolean(StretchReminderActivity.this, "sp_exercise_switch", isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
