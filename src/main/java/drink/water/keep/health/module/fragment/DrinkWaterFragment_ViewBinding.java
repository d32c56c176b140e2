/*
 * Copies views from an inflated layout into a DrinkWaterFragment's fields and sends clicks on four
 * of them to the fragment's onClick(View). The constructor finds each view by id in the source
 * view and casts it to the field's type. Utils throws if a required id is missing or has the wrong
 * type, and the quoted field description goes into that error message. The four clickable views
 * are also kept in fields of this class, so unbind can detach their listeners after it has nulled
 * the fragment's fields. unbind is meant to run once, and a second call throws.
 */
package drink.water.keep.health.module.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;

import drink.water.keep.health.R;
import drink.water.keep.health.view.ShadowImageView;

public class DrinkWaterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null here marks the bindings as already cleared.
   */
  private DrinkWaterFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach the view to remove its
   * listener.
   */
  private View viewEarnMoneyTip;

  private View viewIvDrink;

  private View viewIvChooseCup;

  private View viewIbShowRecord;

  public DrinkWaterFragment_ViewBinding(final DrinkWaterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.earn_money_tip_layout, "field 'earnMoneyTip' and method 'onClick'");
    target.earnMoneyTip = Utils.castView(view, R.id.earn_money_tip_layout, "field 'earnMoneyTip'", LinearLayout.class);
    viewEarnMoneyTip = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // All four listeners call the same onClick and pass the clicked view, so the fragment
        // tells them apart by the view's id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are only stored.
    target.tvNext_cup = Utils.findRequiredViewAsType(source, R.id.tv_next_cup, "field 'tvNext_cup'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.ivNextCup = Utils.findRequiredViewAsType(source, R.id.iv_next_cup, "field 'ivNextCup'", ImageView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drink, "field 'ivDrink' and method 'onClick'");
    // The layout must have a ShadowImageView at this id, or the cast throws when the binding is
    // built.
    target.ivDrink = Utils.castView(view, R.id.iv_drink, "field 'ivDrink'", ShadowImageView.class);
    viewIvDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_cup, "field 'ivChooseCup' and method 'onClick'");
    target.ivChooseCup = Utils.castView(view, R.id.iv_choose_cup, "field 'ivChooseCup'", FrameLayout.class);
    viewIvChooseCup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_show_record, "field 'ibShowRecord' and method 'onClick'");
    target.ibShowRecord = Utils.castView(view, R.id.ib_show_record, "field 'ibShowRecord'", FrameLayout.class);
    viewIbShowRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCupSize = Utils.findRequiredViewAsType(source, R.id.tv_cup_size, "field 'tvCupSize'", TextView.class);
    target.waveHeader = Utils.findRequiredViewAsType(source, R.id.waveHeader, "field 'waveHeader'", WaveView.class);
    target.nextWaterTip = Utils.findRequiredViewAsType(source, R.id.tv_next_water_tip, "field 'nextWaterTip'", TextView.class);
    target.markCardTime = Utils.findRequiredViewAsType(source, R.id.tv_mark_card_number, "field 'markCardTime'", TextView.class);
    target.tvEarnMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_earn_money_all, "field 'tvEarnMoneyAll'", TextView.class);
    target.tvEarnMoneyToday = Utils.findRequiredViewAsType(source, R.id.tv_earn_money_toady, "field 'tvEarnMoneyToday'", TextView.class);
    target.earnMoneyLayout = Utils.findRequiredViewAsType(source, R.id.earn_money_layout, "field 'earnMoneyLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    DrinkWaterFragment target = this.target;
    // Throwing here makes a second unbind fail loudly instead of clearing null references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, which can
    // then be collected while the fragment lives on.
    target.toolbar = null;
    target.earnMoneyTip = null;
    target.tvNext_cup = null;
    target.tvCapacity = null;
    target.ivNextCup = null;
    target.tvGoal = null;
    target.ivDrink = null;
    target.ivChooseCup = null;
    target.ibShowRecord = null;
    target.tvCupSize = null;
    target.waveHeader = null;
    target.nextWaterTip = null;
    target.markCardTime = null;
    target.tvEarnMoneyAll = null;
    target.tvEarnMoneyToday = null;
    target.earnMoneyLayout = null;

    // Each anonymous listener captures the final target, so removing the listeners also drops
    // those references to the fragment.
    viewEarnMoneyTip.setOnClickListener(null);
    viewEarnMoneyTip = null;
    viewIvDrink.setOnClickListener(null);
    viewIvDrink = null;
    viewIvChooseCup.setOnClickListener(null);
    viewIvChooseCup = null;
    viewIbShowRecord.setOnClickListener(null);
    viewIbShowRecord = null;
  }
}
