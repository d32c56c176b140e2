/*
 * Connects an InfoDialog to its inflated layout. The constructor finds each required view under
 * source by ID, assigns it to the dialog's matching field, and attaches debounced click listeners
 * that call onDoneOKClickedAction and onFullAdClosedAction. The two clickable views are also kept
 * here so that unbind can detach their listeners after clearing the dialog's fields. unbind may
 * run only once.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class InfoDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private InfoDialog target;

  public InfoDialog_ViewBinding(InfoDialog target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the ID is missing from source, so an incomplete layout
    // fails here rather than leaving a null field.
    target.contentLayout = Utils.findRequiredView(source, R.id.info_alert_content_layout, "field 'contentLayout'");
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.info_alert_content_text, "field 'contentTV'", TextView.class);
    target.contentNumberTV = Utils.findRequiredViewAsType(source, R.id.info_alert_content_number, "field 'contentNumberTV'", TextView.class);
    target.viceContentLayout = Utils.findRequiredView(source, R.id.info_alert_vice_content_layout, "field 'viceContentLayout'");
    target.viceContentTV = Utils.findRequiredViewAsType(source, R.id.info_alert_vice_content_text, "field 'viceContentTV'", TextView.class);
    target.viceContentNumberTV = Utils.findRequiredViewAsType(source, R.id.info_alert_vice_content_number, "field 'viceContentNumberTV'", TextView.class);
    target.doneTimerTV = Utils.findRequiredViewAsType(source, R.id.info_alert_done_timer_text, "field 'doneTimerTV'", TextView.class);

    View doneOk;
    // Found once as a plain View so it serves both as the TextView field, checked by castView, and
    // as the click source for the OK action.
    doneOk = Utils.findRequiredView(source, R.id.info_alert_done_ok_text, "field 'doneOkTV' and method 'onDoneOKClickedAction'");
    target.doneOkTV = Utils.castView(doneOk, R.id.info_alert_done_ok_text, "field 'doneOkTV'", TextView.class);
    this.doneOkView = doneOk;
    // Debounced so a double tap runs the OK action once; each run that finds ad feeds renders the
    // ad and starts a new full-ad timer.
    doneOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onDoneOKClickedAction();
      }
    });

    target.bottomAdLayout = Utils.findRequiredView(source, R.id.info_alert_bottom_layout, "field 'bottomAdLayout'");
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.info_alert_bottom_ad_container, "field 'bottomAdContainer'", ViewGroup.class);

    target.fullAdLayout = Utils.findRequiredView(source, R.id.info_alert_full_ad_layout, "field 'fullAdLayout'");
    target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.info_alert_full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
    target.fullAdCloseTimerTV = Utils.findRequiredViewAsType(source, R.id.info_alert_full_ad_close_timer_text, "field 'fullAdCloseTimerTV'", TextView.class);

    View fullAdClose;
    fullAdClose = Utils.findRequiredView(source, R.id.info_alert_full_ad_close_btn, "field 'fullAdCloseTV' and method 'onFullAdClosedAction'");
    // fullAdCloseTV is a plain View field, so no cast is needed.
    target.fullAdCloseTV = fullAdClose;
    this.fullAdCloseView = fullAdClose;
    fullAdClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFullAdClosedAction();
      }
    });
  }

  @Override
  public final void unbind() {
    InfoDialog target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.contentLayout = null;
      target.contentTV = null;
      target.contentNumberTV = null;
      target.viceContentLayout = null;
      target.viceContentTV = null;
      target.viceContentNumberTV = null;
      target.doneTimerTV = null;
      target.doneOkTV = null;
      target.bottomAdLayout = null;
      target.bottomAdContainer = null;
      target.fullAdLayout = null;
      target.fullAdContainer = null;
      target.fullAdCloseTimerTV = null;
      target.fullAdCloseTV = null;
      // Listeners are removed so the views stop holding the dialog captured by the anonymous
      // listeners.
      this.doneOkView.setOnClickListener(null);
      this.doneOkView = null;
      this.fullAdCloseView.setOnClickListener(null);
      this.fullAdCloseView = null;
    }
  }

  /**
   * Held only for unbind, which still needs these views after the dialog's fields are nulled.
   */
  private View doneOkView;

  private View fullAdCloseView;
}
