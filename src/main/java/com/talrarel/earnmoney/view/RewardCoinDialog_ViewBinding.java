/*
 * Connects RewardCoinDialog's annotated fields and click methods to the views of its inflated
 * layout, and undoes that link in unbind. The constructor looks up each view by id in the source
 * view, stores it in the dialog's field, and attaches a debouncing click listener to the four
 * clickable views. unbind clears the dialog's fields and removes those listeners, so the views no
 * longer call back into the dialog.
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

public class RewardCoinDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as already cleared.
   */
  private RewardCoinDialog target;

  /**
   * The binding keeps its own references to the clickable views so that unbind can remove their
   * listeners after the dialog's fields are already null.
   */
  private View videoPlayView;
  private View videoDoneView;
  private View closeView;
  private View fullAdCloseView;

  public RewardCoinDialog_ViewBinding(final RewardCoinDialog target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an exception naming the quoted field when
    // the id is missing or the view has the wrong type, so a layout mismatch shows up at
    // construction.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.custom_dialog_title_text, "field 'titleView'", TextView.class);
    target.coinTV = Utils.findRequiredViewAsType(source, R.id.custom_dialog_coin_text, "field 'coinTV'", TextView.class);
    target.moreActionCard = Utils.findRequiredView(source, R.id.custom_dialog_more_action_card, "field 'moreActionCard'");
    target.moreActionTV = Utils.findRequiredViewAsType(source, R.id.custom_dialog_top_action_text, "field 'moreActionTV'", TextView.class);
    target.videoActionLayout = Utils.findRequiredView(source, R.id.custom_dialog_video_action_layout, "field 'videoActionLayout'");
    target.videoActionPlayLayout = Utils.findRequiredView(source, R.id.custom_dialog_video_action_play_rl, "field 'videoActionPlayLayout' and method 'onVideoPlayActionClicked'");
    videoPlayView = target.videoActionPlayLayout;
    // Each click goes to the matching dialog method; the debouncing base class drops repeated
    // clicks that arrive in quick succession, so a double tap runs the handler once.
    videoPlayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVideoPlayActionClicked();
      }
    });
    target.videoActionDoneLayout = Utils.findRequiredView(source, R.id.custom_dialog_video_action_done_rl, "field 'videoActionDoneLayout' and method 'onDoneAction'");
    videoDoneView = target.videoActionDoneLayout;
    videoDoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneAction();
      }
    });
    target.bottomLayout = Utils.findRequiredView(source, R.id.custom_dialog_bottom_ad_card, "field 'bottomLayout'");
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.custom_dialog_bottom_ad_container, "field 'bottomAdContainer'", ViewGroup.class);
    target.closeLayout = Utils.findRequiredView(source, R.id.custom_dialog_close_layout, "field 'closeLayout'");
    target.closeTimerTextView = Utils.findRequiredViewAsType(source, R.id.custom_dialog_close_timer_text, "field 'closeTimerTextView'", TextView.class);
    // The close button is fetched as a plain View for the click listener and then cast to
    // ImageView for the field; both refer to the same view instance.
    View closeBtn = Utils.findRequiredView(source, R.id.custom_dialog_close_btn, "field 'closeBtn' and method 'onCloseAction'");
    target.closeBtn = Utils.castView(closeBtn, R.id.custom_dialog_close_btn, "field 'closeBtn'", ImageView.class);
    closeView = closeBtn;
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseAction();
      }
    });
    target.fullAdLayout = Utils.findRequiredViewAsType(source, R.id.full_ad_layout, "field 'fullAdLayout'", ViewGroup.class);
    target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
    target.fullAdCloseTimerText = Utils.findRequiredViewAsType(source, R.id.full_ad_close_timer_text, "field 'fullAdCloseTimerText'", TextView.class);
    target.fullAdCloseBtn = Utils.findRequiredView(source, R.id.full_ad_close_btn, "field 'fullAdCloseBtn' and method 'onFullAdCloseAction'");
    fullAdCloseView = target.fullAdCloseBtn;
    fullAdCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFullAdCloseAction();
      }
    });
  }

  /**
   * A second call throws because target is cleared on the first; the dialog's fields are nulled
   * before the listeners are removed.
   */
  @Override public final void unbind() {
    RewardCoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.coinTV = null;
    target.moreActionCard = null;
    target.moreActionTV = null;
    target.videoActionLayout = null;
    target.videoActionPlayLayout = null;
    target.videoActionDoneLayout = null;
    target.bottomLayout = null;
    target.bottomAdContainer = null;
    target.closeLayout = null;
    target.closeTimerTextView = null;
    target.closeBtn = null;
    target.fullAdLayout = null;
    target.fullAdContainer = null;
    target.fullAdCloseTimerText = null;
    target.fullAdCloseBtn = null;

    // Removing the listeners keeps a late click on a view that is still attached from reaching the
    // unbound dialog.
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    videoDoneView.setOnClickListener(null);
    videoDoneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    fullAdCloseView.setOnClickListener(null);
    fullAdCloseView = null;
  }
}
