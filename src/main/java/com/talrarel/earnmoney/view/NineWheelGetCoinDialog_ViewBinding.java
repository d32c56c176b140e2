/*
 * Fills the dialog's six @BindView fields from the given source view and clears them again on
 * unbind. Each lookup is required, so a layout missing one of these ids fails at bind time with a
 * message naming the field.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class NineWheelGetCoinDialog_ViewBinding implements Unbinder {
  private NineWheelGetCoinDialog target;

  /**
   * No click listeners are set here; the dialog attaches its own in onCreate after binding.
   */
  public NineWheelGetCoinDialog_ViewBinding(NineWheelGetCoinDialog target, View source) {
    this.target = target;

    target.coinCountTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_coin_count_TextView, "field 'coinCountTextView'", TextView.class);
    target.coinDescTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_coin_desc_TextView, "field 'coinDescTextView'", TextView.class);
    target.tryAgainTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_try_again_TextView, "field 'tryAgainTextView'", TextView.class);
    target.lookCoinTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_coin_look_coin_TextView, "field 'lookCoinTextView'", TextView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'adsLayout'", FrameLayout.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
  }

  @Override
  public final void unbind() {
    NineWheelGetCoinDialog target = this.target;
    // target is nulled before the fields, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinCountTextView = null;
    target.coinDescTextView = null;
    target.tryAgainTextView = null;
    target.lookCoinTextView = null;
    target.adsLayout = null;
    target.dialogClose = null;
  }
}
