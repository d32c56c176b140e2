/*
 * Binds TimeSelectDialog's annotated fields to views in the inflated layout and routes cancel and
 * save clicks to its onViewClicked, then undoes all of it in unbind. Each lookup is required, so a
 * missing id or a view of the wrong type throws during construction, naming the field. The two
 * clickable views are kept so their listeners can be cleared later.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import drink.water.keep.health.R;

public class TimeSelectDialog_ViewBinding implements Unbinder {
  private TimeSelectDialog target;

  private View cancelView;

  private View saveView;

  public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
    this.target = target;
    View view;
    target.trainReminderHourPicker = Utils.findRequiredViewAsType(source, R.id.train_reminder_hourPicker, "field 'trainReminderHourPicker'", NumberPickerView.class);
    target.trainReminderMinutePicker = Utils.findRequiredViewAsType(source, R.id.train_reminder_minutePicker, "field 'trainReminderMinutePicker'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not reach
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.splitLine = Utils.findRequiredViewAsType(source, R.id.splitLine, "field 'splitLine'", ImageView.class);
    target.trainReminderLayout = Utils.findRequiredViewAsType(source, R.id.train_reminder_layout, "field 'trainReminderLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    TimeSelectDialog target = this.target;
    // target doubles as the bound marker: it is null after the first unbind, so a second call
    // fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainReminderHourPicker = null;
    target.trainReminderMinutePicker = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.splitLine = null;
    target.trainReminderLayout = null;

    // Clearing the listeners drops the views' references back to the dialog held by the anonymous
    // listeners.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
