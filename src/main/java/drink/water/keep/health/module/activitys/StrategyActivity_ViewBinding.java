/*
 * Binds StrategyActivity's single button to its field and forwards debounced clicks on it to
 * onViewClicked. unbind may run only once; it sets the field to null and removes the listener, so
 * the view stops referencing the activity.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View makeMoneyButtonView;

  public StrategyActivity_ViewBinding(final StrategyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.make_money_button, "field 'makeMoneyButton' and method 'onViewClicked'");
    target.makeMoneyButton = Utils.castView(view, R.id.make_money_button, "field 'makeMoneyButton'", Button.class);
    makeMoneyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrategyActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makeMoneyButton = null;

    makeMoneyButtonView.setOnClickListener(null);
    makeMoneyButtonView = null;
  }
}
