/*
 * Binds RedpackTimedDialog's clock digits and full-ad views from a layout and attaches debounced
 * click listeners to the full-ad close button and the done area. The done area is wired only to
 * onDoneClickedAction and has no field on the dialog, so its reference is kept only here. unbind
 * clears the dialog's fields and detaches both listeners.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class RedpackTimedDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private RedpackTimedDialog target;

  private View fullAdCloseBtnView;

  private View doneView;

  public RedpackTimedDialog_ViewBinding(final RedpackTimedDialog target, View source) {
    this.target = target;

    View view;
    target.clockMin0TV = Utils.findRequiredViewAsType(source, R.id.alert_redpack_timed_min_0_tv, "field 'clockMin0TV'", TextView.class);
    target.clockMin1TV = Utils.findRequiredViewAsType(source, R.id.alert_redpack_timed_min_1_tv, "field 'clockMin1TV'", TextView.class);
    target.clockSec0TV = Utils.findRequiredViewAsType(source, R.id.alert_redpack_timed_sec_0_tv, "field 'clockSec0TV'", TextView.class);
    target.clockSec1TV = Utils.findRequiredViewAsType(source, R.id.alert_redpack_timed_sec_1_tv, "field 'clockSec1TV'", TextView.class);
    target.clockMinSecSplitView = Utils.findRequiredView(source, R.id.alert_redpack_timed_min_sec_split, "field 'clockMinSecSplitView'");
    target.fullAdLayout = Utils.findRequiredView(source, R.id.redpack_timed_alert_full_ad_layout, "field 'fullAdLayout'");
    target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.redpack_timed_alert_full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
    target.fullAdCloseTimerText = Utils.findRequiredViewAsType(source, R.id.redpack_timed_alert_full_ad_close_timer_text, "field 'fullAdCloseTimerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redpack_timed_alert_full_ad_close_btn, "field 'fullAdCloseBtn' and method 'onFullAdCloseAction'");
    target.fullAdCloseBtn = view;
    fullAdCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullAdCloseAction();
      }
    });
    // Looked up for its handler alone; the description names only the method, and it appears in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.redpack_timed_alert_done_rl, "method 'onDoneClickedAction'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClickedAction();
      }
    });
  }

  @Override
  public final void unbind() {
    RedpackTimedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clockMin0TV = null;
    target.clockMin1TV = null;
    target.clockSec0TV = null;
    target.clockSec1TV = null;
    target.clockMinSecSplitView = null;
    target.fullAdLayout = null;
    target.fullAdContainer = null;
    target.fullAdCloseTimerText = null;
    target.fullAdCloseBtn = null;

    // Listeners are detached through the held references before those references are dropped.
    fullAdCloseBtnView.setOnClickListener(null);
    fullAdCloseBtnView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
