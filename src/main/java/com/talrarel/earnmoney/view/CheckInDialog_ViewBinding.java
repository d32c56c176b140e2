/*
 * Connects a CheckInDialog to the views of its inflated layout. The constructor looks up every
 * required view under source by resource ID, stores each one on a field of the dialog, and
 * attaches click listeners that forward to the dialog's handler methods. The seven per-day lookups
 * fill five parallel arrays, so index i in each array refers to the same day row. The clickable
 * views are also kept in private fields here, because two of them (the video play and done
 * layouts) have no field on the dialog, and unbind needs all of them to detach the listeners.
 * unbind may be called only once; after it, the dialog's bound fields are null and no listeners
 * remain.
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
 * Binds the views and click actions of {@link CheckInDialog}.
 */
public class CheckInDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private CheckInDialog target;

  public CheckInDialog_ViewBinding(CheckInDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error. Every lookup here follows
    // the same rule, so a layout missing any of these IDs fails at bind time instead of leaving a
    // null field.
    target.coinTV = Utils.findRequiredViewAsType(source, R.id.alert_checkin_coin_tv, "field 'coinTV'", TextView.class);
    target.coinLayout = Utils.findRequiredViewAsType(source, R.id.alert_checkin_coin_layout, "field 'coinLayout'", ViewGroup.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.alert_checkin_content_tv, "field 'contentTV'", TextView.class);
    // findRequiredView does no class check, so closeLayout is typed as a plain View.
    target.closeLayout = Utils.findRequiredView(source, R.id.alert_checkin_close_layout, "field 'closeLayout'");
    target.closeTimerTextView = Utils.findRequiredViewAsType(source, R.id.alert_checkin_close_timer_text, "field 'closeTimerTextView'", TextView.class);

    View closeBtn;
    // Found once as a plain View so the same instance serves both as the closeBtn field and as the
    // click source; castView then checks that it is an ImageView.
    closeBtn = Utils.findRequiredView(source, R.id.alert_checkin_close_btn, "field 'closeBtn' and method 'onCloseClickedAction'");
    target.closeBtn = Utils.castView(closeBtn, R.id.alert_checkin_close_btn, "field 'closeBtn'", ImageView.class);
    // Kept so unbind can remove this listener later.
    this.closeBtnView = closeBtn;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // on the main thread, so a quick double tap calls onCloseClickedAction once.
    closeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // Uses the captured constructor parameter, not this.target, so clicks stop reaching the
        // dialog only because unbind detaches the listener.
        target.onCloseClickedAction();
      }
    });

    target.fullAdLayout = Utils.findRequiredViewAsType(source, R.id.alert_checkin_full_ad_layout, "field 'fullAdLayout'", ViewGroup.class);
    target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.alert_checkin_full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
    target.fullAdCloseTimerText = Utils.findRequiredViewAsType(source, R.id.alert_checkin_full_ad_close_timer_text, "field 'fullAdCloseTimerText'", TextView.class);

    View fullAdCloseBtn;
    // The dialog field is a plain View, so no cast is needed. The description names both the field
    // and onFullAdCloseAction because this one lookup serves both.
    fullAdCloseBtn = Utils.findRequiredView(source, R.id.alert_checkin_full_ad_close_btn, "field 'fullAdCloseBtn' and method 'onFullAdCloseAction'");
    target.fullAdCloseBtn = fullAdCloseBtn;
    this.fullAdCloseBtnView = fullAdCloseBtn;
    fullAdCloseBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFullAdCloseAction();
      }
    });

    target.bottomAdLayout = Utils.findRequiredView(source, R.id.alert_checkin_bottom_ad_layout, "field 'bottomAdLayout'");
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.alert_checkin_bottom_ad_container, "field 'bottomAdContainer'", ViewGroup.class);
    target.videoActionLayout = Utils.findRequiredView(source, R.id.alert_checkin_video_action_layout, "field 'videoActionLayout'");

    // The field is called iKnownBtn, but the view is the alert_checkin_i_known_layout container,
    // so a tap anywhere in that layout triggers onIKnownAction.
    View iKnownBtn;
    iKnownBtn = Utils.findRequiredView(source, R.id.alert_checkin_i_known_layout, "field 'iKnownBtn' and method 'onIKnownAction'");
    target.iKnownBtn = iKnownBtn;
    this.iKnownView = iKnownBtn;
    iKnownBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onIKnownAction();
      }
    });

    View videoPlay;
    // No dialog field receives this view. The description mentions only the method, and
    // videoPlayView is its sole reference, used by unbind.
    videoPlay = Utils.findRequiredView(source, R.id.alert_checkin_video_action_play_layout, "method 'onVideoPlayAction'");
    this.videoPlayView = videoPlay;
    videoPlay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onVideoPlayAction();
      }
    });

    View videoDone;
    // Same click-only binding as the play layout, kept in videoDoneView for unbind.
    videoDone = Utils.findRequiredView(source, R.id.alert_checkin_video_action_done_layout, "method 'onVideoDoneAction'");
    this.videoDoneView = videoDone;
    videoDone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onVideoDoneAction();
      }
    });
    // Day rows in order: index 0 is day 1 and index 6 is day 7, so day d is checkInLayoutViews[d -
    // 1]. The four arrays below use the same length and order, so one index picks a day's row,
    // checked icon, coin icon, coin text and day label.
    target.checkInLayoutViews = Utils.arrayOf(new View[]{
        Utils.findRequiredView(source, R.id.alert_checkin_day_1_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_2_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_3_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_4_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_5_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_6_layout, "field 'checkInLayoutViews'"),
        Utils.findRequiredView(source, R.id.alert_checkin_day_7_layout, "field 'checkInLayoutViews'")
    });

    // Checked-state icons, one ImageView per day, in the same day order.
    target.checkInCheckedIcons = Utils.arrayOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_1_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_2_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_3_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_4_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_5_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_6_checked_icon, "field 'checkInCheckedIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_7_checked_icon, "field 'checkInCheckedIcons'", ImageView.class)
    });

    // Coin icons per day; for example, checkInCoinIcons[0] belongs to day 1.
    target.checkInCoinIcons = Utils.arrayOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_1_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_2_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_3_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_4_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_5_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_6_coin_icon, "field 'checkInCoinIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_7_coin_icon, "field 'checkInCoinIcons'", ImageView.class)
    });

    // Coin amount texts per day; for example, checkInCoinNums[2] is day 3's amount label.
    target.checkInCoinNums = Utils.arrayOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_1_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_2_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_3_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_4_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_5_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_6_coin_text, "field 'checkInCoinNums'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_7_coin_text, "field 'checkInCoinNums'", TextView.class)
    });

    // Day label texts, the last of the parallel per-day arrays.
    target.checkInDayFlags = Utils.arrayOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_1_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_2_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_3_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_4_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_5_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_6_text, "field 'checkInDayFlags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.alert_checkin_day_7_text, "field 'checkInDayFlags'", TextView.class)
    });
  }

  @Override
  public final void unbind() {
    CheckInDialog target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first so the null check above catches any later call.
      this.target = null;
      target.coinTV = null;
      target.coinLayout = null;
      target.contentTV = null;
      target.closeLayout = null;
      target.closeTimerTextView = null;
      target.closeBtn = null;
      target.fullAdLayout = null;
      target.fullAdContainer = null;
      target.fullAdCloseTimerText = null;
      target.fullAdCloseBtn = null;
      target.bottomAdLayout = null;
      target.bottomAdContainer = null;
      target.videoActionLayout = null;
      target.iKnownBtn = null;
      target.checkInLayoutViews = null;
      target.checkInCheckedIcons = null;
      target.checkInCoinIcons = null;
      target.checkInCoinNums = null;
      target.checkInDayFlags = null;
      // Each clickable view has its listener detached before its field is dropped; otherwise the
      // view would keep the anonymous listener, which holds the dialog.
      this.closeBtnView.setOnClickListener(null);
      this.closeBtnView = null;
      this.fullAdCloseBtnView.setOnClickListener(null);
      this.fullAdCloseBtnView = null;
      this.iKnownView.setOnClickListener(null);
      this.iKnownView = null;
      this.videoPlayView.setOnClickListener(null);
      this.videoPlayView = null;
      this.videoDoneView.setOnClickListener(null);
      this.videoDoneView = null;
    }
  }

  /**
   * These views carry click listeners and are held only so unbind can detach them.
   * fullAdCloseBtnView, closeBtnView and iKnownView also sit on dialog fields; videoPlayView and
   * videoDoneView exist only here.
   */
  private View fullAdCloseBtnView;

  private View closeBtnView;

  private View iKnownView;

  private View videoPlayView;

  private View videoDoneView;
}
