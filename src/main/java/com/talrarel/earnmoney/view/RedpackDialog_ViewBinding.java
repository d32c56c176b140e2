/*
 * Wires RedpackDialog's views and click handlers from an inflated layout and undoes that wiring in
 * unbind. The constructor looks up each required id, stores the view in the dialog's fields, and
 * routes four clickable views (close, play, done and full-ad close) to the dialog's handler
 * methods through debouncing listeners. It keeps its own references to those four views so unbind
 * can detach their listeners after clearing the dialog's fields.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

/**
 * ButterKnife.bind(this, dialogView) in RedpackDialog's constructor reaches this class, so every
 * id used here must exist in the inflated layout.
 */
public class RedpackDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private RedpackDialog target;

  /**
   * These four views are held only so unbind can remove their click listeners.
   */
  private View videoActionPlayView;

  private View videoActionDoneView;

  private View fullAdCloseBtnView;

  private View closeBtnView;

  public RedpackDialog_ViewBinding(final RedpackDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field from the description string,
    // when the id is absent from source.
    target.bottomAdCardView = Utils.findRequiredView(source, R.id.bottom_ad_card, "field 'bottomAdCardView'");
    // The AsType variants also cast the view and fail if it is not of the given class.
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.bottom_ad_container, "field 'bottomAdContainer'", ViewGroup.class);
    target.coinTV = Utils.findRequiredViewAsType(source, R.id.redpack_alert_title_tv, "field 'coinTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.redpack_alert_content_tv, "field 'contentTV'", TextView.class);
    target.closeLayout = Utils.findRequiredView(source, R.id.redpack_alert_close_layout, "field 'closeLayout'");
    target.closeTimerTextView = Utils.findRequiredViewAsType(source, R.id.redpack_alert_close_timer_text, "field 'closeTimerTextView'", TextView.class);
    // One lookup serves both the field and the click handler; castView narrows it to ImageView.
    view = Utils.findRequiredView(source, R.id.redpack_alert_close_btn, "field 'closeBtn' and method 'onCloseClickedAction'");
    target.closeBtn = Utils.castView(view, R.id.redpack_alert_close_btn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // Debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClickedAction();
      }
    });
    target.videoActionLayout = Utils.findRequiredView(source, R.id.redpack_alert_video_action_rl, "field 'videoActionLayout'");
    view = Utils.findRequiredView(source, R.id.redpack_alert_video_action_play_rl, "field 'videoActionPlayLayout' and method 'onVideoPlayAction'");
    target.videoActionPlayLayout = view;
    videoActionPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoPlayAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.redpack_alert_video_action_done_rl, "field 'videoActionDoneLayout' and method 'onVideoDoneAction'");
    target.videoActionDoneLayout = view;
    videoActionDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onVideoDoneAction forwards it to the optional done
        // listener.
        target.onVideoDoneAction(v);
      }
    });
    target.videoActionDoneText = Utils.findRequiredViewAsType(source, R.id.redpack_alert_video_action_done_text, "field 'videoActionDoneText'", TextView.class);
    target.fullAdLayout = Utils.findRequiredViewAsType(source, R.id.redpack_alert_full_ad_layout, "field 'fullAdLayout'", ViewGroup.class);
    target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.redpack_alert_full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
    target.fullAdCloseTimerText = Utils.findRequiredViewAsType(source, R.id.redpack_alert_full_ad_close_timer_text, "field 'fullAdCloseTimerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redpack_alert_full_ad_close_btn, "field 'fullAdCloseBtn' and method 'onFullAdCloseAction'");
    target.fullAdCloseBtn = view;
    fullAdCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullAdCloseAction();
      }
    });
  }

  @Override
  public final void unbind() {
    RedpackDialog target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomAdCardView = null;
    target.bottomAdContainer = null;
    target.coinTV = null;
    target.contentTV = null;
    target.closeLayout = null;
    target.closeTimerTextView = null;
    target.closeBtn = null;
    target.videoActionLayout = null;
    target.videoActionPlayLayout = null;
    target.videoActionDoneLayout = null;
    target.videoActionDoneText = null;
    target.fullAdLayout = null;
    target.fullAdContainer = null;
    target.fullAdCloseTimerText = null;
    target.fullAdCloseBtn = null;

    // Listeners are removed through the held views, since the dialog's fields are already null.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    videoActionPlayView.setOnClickListener(null);
    videoActionPlayView = null;
    videoActionDoneView.setOnClickListener(null);
    videoActionDoneView = null;
    fullAdCloseBtnView.setOnClickListener(null);
    fullAdCloseBtnView = null;
  }
}
