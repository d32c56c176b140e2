/*
 * Fills the dialog's three @BindView fields (the try-again text, the ad container and the close
 * icon) from the given source view, and nulls them on unbind. A missing id fails at bind time with
 * a message naming the field.
 */
package com.talrarel.earnmoney.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class NineWheelcoinDontGetDialog_ViewBinding implements Unbinder {
  private NineWheelcoinDontGetDialog target;

  public NineWheelcoinDontGetDialog_ViewBinding(NineWheelcoinDontGetDialog target, View source) {
    this.target = target;

    target.tryAgainTextView = Utils.findRequiredViewAsType(source, R.id.nine_wheel_get_coin_try_again_TextView, "field 'tryAgainTextView'", TextView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'adsLayout'", FrameLayout.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
  }

  @Override
  public final void unbind() {
    NineWheelcoinDontGetDialog target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tryAgainTextView = null;
    target.adsLayout = null;
    target.dialogClose = null;
  }
}
