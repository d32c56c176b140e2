/*
 * Looks up MoreSettingActivity's three required switches in a root view and stores them in its
 * fields. No listeners are attached here, because the activity adds its own change listeners in
 * initData. unbind clears the fields and the stored target, and calling it a second time throws
 * IllegalStateException.
 */
package drink.water.keep.health.module.activitys;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Throws if an id is absent from source or the view is not a SwitchCompat.
    target.stepToggleBtn = Utils.findRequiredViewAsType(source, R.id.step_toggle_btn, "field 'stepToggleBtn'", SwitchCompat.class);
    target.dwToggleBtn = Utils.findRequiredViewAsType(source, R.id.dw_toggle_btn, "field 'dwToggleBtn'", SwitchCompat.class);
    target.exerciseToggleBtn = Utils.findRequiredViewAsType(source, R.id.exercise_toggle_btn, "field 'exerciseToggleBtn'", SwitchCompat.class);
  }

  @Override
  public final void unbind() {
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepToggleBtn = null;
    target.dwToggleBtn = null;
    target.exerciseToggleBtn = null;
  }
}
