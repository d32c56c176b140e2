/*
 * ButterKnife binding for CoinDetailActivity: the constructor fills listRecycleView from the
 * layout and fails if the view is absent, and unbind clears that field.
 */
package com.talrarel.earnmoney.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  public CoinDetailActivity_ViewBinding(CoinDetailActivity target, View source) {
    this.target = target;

    target.listRecycleView =
        Utils.findRequiredViewAsType(source, R.id.coin_detail_recycler, "field 'listRecycleView'", RecyclerView.class);
  }

  @Override public final void unbind() {
    CoinDetailActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.listRecycleView = null;
  }
}
