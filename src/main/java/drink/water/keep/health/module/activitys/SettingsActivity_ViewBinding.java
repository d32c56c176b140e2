/*
 * Binds SettingsActivity's three value labels, three row layouts and two policy frames to its
 * fields. Clicks on the five clickable views go through debouncing listeners to target.onClick,
 * which branches on the view id. Each clickable view is kept in this class so unbind can detach
 * its listener. unbind also sets every bound field on the activity to null and may run only once.
 */
package drink.water.keep.health.module.activitys;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to detect a repeated call.
   */
  private SettingsActivity target;

  private View ctIntakeGoalView;

  private View ctGendarView;

  private View ctWeightView;

  private View policyLayoutView;

  private View settlementLayoutView;

  /**
   * Every view is required: a missing id or a view of the wrong class throws at once, naming the
   * field in the message, so the layout must contain all eight ids.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.tvGoalValue = Utils.findRequiredViewAsType(source, R.id.tv_goal_value, "field 'tvGoalValue'", TextView.class);
    // The clickable rows are fetched as plain Views first, so the same object fills the field, is
    // remembered for unbind and gets the listener.
    view = Utils.findRequiredView(source, R.id.ct_intake_goal, "field 'ctIntakeGoal' and method 'onClick'");
    target.ctIntakeGoal = Utils.castView(view, R.id.ct_intake_goal, "field 'ctIntakeGoal'", ConstraintLayout.class);
    ctIntakeGoalView = view;
    // All five listeners call the same onClick, which relies on the view id to pick the dialog or
    // policy page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGendarValue = Utils.findRequiredViewAsType(source, R.id.tv_gendar_value, "field 'tvGendarValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ct_gendar, "field 'ctGendar' and method 'onClick'");
    target.ctGendar = Utils.castView(view, R.id.ct_gendar, "field 'ctGendar'", ConstraintLayout.class);
    ctGendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ct_weight, "field 'ctWeight' and method 'onClick'");
    target.ctWeight = Utils.castView(view, R.id.ct_weight, "field 'ctWeight'", ConstraintLayout.class);
    ctWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_layout, "field 'policyLayout' and method 'onClick'");
    target.policyLayout = Utils.castView(view, R.id.policy_layout, "field 'policyLayout'", FrameLayout.class);
    policyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_settlement_layout, "field 'settlementLayout' and method 'onClick'");
    target.settlementLayout = Utils.castView(view, R.id.policy_settlement_layout, "field 'settlementLayout'", FrameLayout.class);
    settlementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Throws when the bindings were already released, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoalValue = null;
    target.ctIntakeGoal = null;
    target.tvGendarValue = null;
    target.ctGendar = null;
    target.tvWeightValue = null;
    target.ctWeight = null;
    target.policyLayout = null;
    target.settlementLayout = null;

    // Clearing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer keep it reachable.
    ctIntakeGoalView.setOnClickListener(null);
    ctIntakeGoalView = null;
    ctGendarView.setOnClickListener(null);
    ctGendarView = null;
    ctWeightView.setOnClickListener(null);
    ctWeightView = null;
    policyLayoutView.setOnClickListener(null);
    policyLayoutView = null;
    settlementLayoutView.setOnClickListener(null);
    settlementLayoutView = null;
  }
}
