/*
 * Connects MainEarnFragment's annotated fields and click handler to views found under a source
 * view, and undoes this in unbind. The constructor looks up each view by id and fails if a view is
 * missing or has the wrong type. It keeps the three clickable views so their listeners can be
 * removed later. unbind nulls the fragment's fields and can be called only once per binding.
 */
package com.talrarel.earnmoney.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.view.NewbieTaskView;

public class MainEarnFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is also how a second unbind call is detected.
   */
  private MainEarnFragment target;

  private View withdrawView;

  private View scratchCardView;

  private View detailView;

  public MainEarnFragment_ViewBinding(final MainEarnFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is of another type, and the description
    // string names the field in that error.
    target.todayCoinTv = Utils.findRequiredViewAsType(source, R.id.today_coin_tv, "field 'todayCoinTv'", TextView.class);
    target.currCoinTv = Utils.findRequiredViewAsType(source, R.id.curr_coin_tv, "field 'currCoinTv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.playTimesTv = Utils.findRequiredViewAsType(source, R.id.left_playtimes_tv, "field 'playTimesTv'", TextView.class);
    target.taskView = Utils.findRequiredViewAsType(source, R.id.newbieTaskView, "field 'taskView'", NewbieTaskView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ads, "field 'mAdContainer'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'swipeRefreshLayout'", ViewGroup.class);
    target.signInfoTv = Utils.findRequiredViewAsType(source, R.id.sign_info_tv, "field 'signInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_rl, "method 'onViewClick'");
    withdrawView = view;
    // The debouncing listener drops clicks that follow another too closely, then passes the
    // clicked view to onViewClick so it can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_scratchCard_rl, "method 'onViewClick'");
    scratchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail, "method 'onViewClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainEarnFragment target = this.target;
    // A second call throws instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayCoinTv = null;
    target.currCoinTv = null;
    target.cashTv = null;
    target.playTimesTv = null;
    target.taskView = null;
    target.mAdContainer = null;
    target.swipeRefreshLayout = null;
    target.signInfoTv = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers after unbinding.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    scratchCardView.setOnClickListener(null);
    scratchCardView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
