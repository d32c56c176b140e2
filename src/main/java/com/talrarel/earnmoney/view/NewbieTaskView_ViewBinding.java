/*
 * Wires a NewbieTaskView to the views inside its inflated layout and tears that wiring down again.
 * The constructor looks up each required view by id and casts it into the target's package-private
 * field. Each of the four action buttons gets a DebouncingOnClickListener that forwards to
 * target.onViewClick, while the two progress texts and the timer get fields only. unbind reverses
 * this once: it nulls the target's fields, detaches the four click listeners and drops its own
 * references.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class NewbieTaskView_ViewBinding implements Unbinder {
  private NewbieTaskView target;

  /**
   * Kept so unbind can clear the click listener set on this button.
   */
  private View turnTableActionView;

  private View videoActionView;

  private View phoneActionView;

  private View checkInActionView;

  public NewbieTaskView_ViewBinding(NewbieTaskView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message names this field and method if the id
    // is missing from source.
    view = Utils.findRequiredView(source, R.id.newbie_task_turntable_action_btn, "field 'turnTableTv' and method 'onViewClick'");
    target.turnTableTv = Utils.castView(view, R.id.newbie_task_turntable_action_btn, "field 'turnTableTv'", TextView.class);
    turnTableActionView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap yields one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newbie_task_video_action_btn, "field 'adVideoTv' and method 'onViewClick'");
    target.adVideoTv = Utils.castView(view, R.id.newbie_task_video_action_btn, "field 'adVideoTv'", TextView.class);
    videoActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views get no listener, so findRequiredViewAsType does the lookup and the cast in one
    // step.
    target.turntableTimesTv = Utils.findRequiredViewAsType(source, R.id.newbie_task_turntable_progress_text, "field 'turntableTimesTv'", TextView.class);
    target.watchAdTimesTv = Utils.findRequiredViewAsType(source, R.id.newbie_task_video_progress_text, "field 'watchAdTimesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.newbie_task_phone_action_btn, "field 'phoneTaskTv' and method 'onViewClick'");
    target.phoneTaskTv = Utils.castView(view, R.id.newbie_task_phone_action_btn, "field 'phoneTaskTv'", TextView.class);
    phoneActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.watchAdTimer = Utils.findRequiredViewAsType(source, R.id.watch_ad_timer, "field 'watchAdTimer'", TimerTextView.class);
    view = Utils.findRequiredView(source, R.id.newbie_task_checkin_action_btn, "field 'checkInActionTV' and method 'onViewClick'");
    target.checkInActionTV = Utils.castView(view, R.id.newbie_task_checkin_action_btn, "field 'checkInActionTV'", TextView.class);
    checkInActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    NewbieTaskView target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnTableTv = null;
    target.adVideoTv = null;
    target.turntableTimesTv = null;
    target.watchAdTimesTv = null;
    target.phoneTaskTv = null;
    target.watchAdTimer = null;
    target.checkInActionTV = null;

    turnTableActionView.setOnClickListener(null);
    turnTableActionView = null;
    videoActionView.setOnClickListener(null);
    videoActionView = null;
    phoneActionView.setOnClickListener(null);
    phoneActionView = null;
    checkInActionView.setOnClickListener(null);
    checkInActionView = null;
  }
}
