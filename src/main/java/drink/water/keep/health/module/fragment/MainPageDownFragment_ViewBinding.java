/*
 * Copies the six views of MainPageDownFragment from the inflated layout into its fields and wires
 * the show-pager button to the fragment's no-argument onClick through a debouncing listener.
 * unbind nulls those fields, detaches the listener and throws if the bindings were already
 * cleared.
 */
package drink.water.keep.health.module.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;
import drink.water.keep.health.view.DonutProgress;

public class MainPageDownFragment_ViewBinding implements Unbinder {
  private MainPageDownFragment target;

  /**
   * Kept so unbind can remove the button's listener after the fragment's field is nulled.
   */
  private View viewShowDrinkPager;

  public MainPageDownFragment_ViewBinding(final MainPageDownFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_show_drink_pager, "field 'ibShowDrinkPager' and method 'onClick'");
    target.ibShowDrinkPager = Utils.castView(view, R.id.ib_show_drink_pager, "field 'ibShowDrinkPager'", ImageButton.class);
    viewShowDrinkPager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // The clicked view is not passed on, because the fragment's handler takes no arguments.
        target.onClick();
      }
    });
    target.dounProgress = Utils.findRequiredViewAsType(source, R.id.doun_progress, "field 'dounProgress'", DonutProgress.class);
    target.ivDrinkRemain = Utils.findRequiredViewAsType(source, R.id.iv_drink_remain, "field 'ivDrinkRemain'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", TextView.class);
  }

  @Override
  public final void unbind() {
    MainPageDownFragment target = this.target;
    // A second unbind fails here instead of clearing null references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibShowDrinkPager = null;
    target.dounProgress = null;
    target.ivDrinkRemain = null;
    target.list = null;
    target.tvMore = null;
    target.ivHint = null;

    // The listener captures the fragment, so removing it drops that last reference from the view.
    viewShowDrinkPager.setOnClickListener(null);
    viewShowDrinkPager = null;
  }
}
