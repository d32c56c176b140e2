/*
 * Binds MainProfitFragment's annotated fields to views in the inflated layout and wires the coin
 * background click to totalCoinDialog. It is created through ButterKnife.bind in
 * LazyFragment.onCreateView. Each required lookup fails if its id is missing or the view has the
 * wrong type. unbind clears every field and the listener again.
 */
package com.talrarel.earnmoney.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.view.TimerTextView;

public class MainProfitFragment_ViewBinding implements Unbinder {
  private MainProfitFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View coinBgView;

  public MainProfitFragment_ViewBinding(final MainProfitFragment target, View source) {
    this.target = target;

    target.scratchRecycler = Utils.findRequiredViewAsType(source, R.id.scratch_recycler, "field 'scratchRecycler'", RecyclerView.class);
    target.refreshTimeRl = Utils.findRequiredViewAsType(source, R.id.rl_card_refresh_time, "field 'refreshTimeRl'", RelativeLayout.class);
    target.refreshTimeTv = Utils.findRequiredViewAsType(source, R.id.latest_refresh_time_tv, "field 'refreshTimeTv'", TimerTextView.class);
    target.goldIconIv = Utils.findRequiredViewAsType(source, R.id.gold_icon_iv, "field 'goldIconIv'", ImageView.class);
    target.coinSumTv = Utils.findRequiredViewAsType(source, R.id.coin_sum_tv, "field 'coinSumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.coin_bg_iv, "method 'totalCoinDialog'");
    coinBgView = view;
    // ButterKnife's debouncing listener ignores clicks that come too close together, so a quick
    // double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.totalCoinDialog();
      }
    });
  }

  @Override
  public final void unbind() {
    MainProfitFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scratchRecycler = null;
    target.refreshTimeRl = null;
    target.refreshTimeTv = null;
    target.goldIconIv = null;
    target.coinSumTv = null;

    // The listener holds a reference to target, so it is removed along with the fields.
    coinBgView.setOnClickListener(null);
    coinBgView = null;
  }
}
