/*
 * Fills the dialog's seven @BindView fields from the given source view and nulls them on unbind.
 * Every lookup is required, so a missing id fails at bind time with a message naming the field. No
 * listeners are attached here, since the dialog sets its button handlers itself after binding.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class NineWheelchanceOverDialog_ViewBinding implements Unbinder {
  private NineWheelchanceOverDialog target;

  public NineWheelchanceOverDialog_ViewBinding(NineWheelchanceOverDialog target, View source) {
    this.target = target;

    // clickExchanegTextView is spelled as declared in the dialog; the binding assigns that field
    // directly, so both names must match exactly.
    target.clickExchanegTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_click_exchange_TextView, "field 'clickExchanegTextView'", TextView.class);
    target.currentCoinTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_coin_count_TextView, "field 'currentCoinTextView'", TextView.class);
    target.remainTimeTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_coin_remain_time_TextView, "field 'remainTimeTextView'", TextView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'adsLayout'", FrameLayout.class);
    target.getCoinLayout = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_layout, "field 'getCoinLayout'", LinearLayout.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    target.coinBodyLayout = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_body_layout, "field 'coinBodyLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    NineWheelchanceOverDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickExchanegTextView = null;
    target.currentCoinTextView = null;
    target.remainTimeTextView = null;
    target.adsLayout = null;
    target.getCoinLayout = null;
    target.dialogClose = null;
    target.coinBodyLayout = null;
  }
}
