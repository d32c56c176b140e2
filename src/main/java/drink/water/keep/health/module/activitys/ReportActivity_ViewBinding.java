/*
 * Wires ReportActivity's layout views into its fields and sends clicks on five of them to a single
 * handler. The constructor finds each view by id inside the given source view, casts it to the
 * field's type and stores it on the target. The step-edit, select, week, month and year views also
 * get a debouncing click listener that calls target.onViewClicked with the clicked view, so that
 * method has to tell them apart by id. Those five views are also kept in this class so unbind can
 * detach their listeners. unbind may run only once, and it leaves all 22 view fields on the
 * activity null.
 */
package drink.water.keep.health.module.activitys;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import drink.water.keep.health.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released, and
   * unbind checks it to reject a second call.
   */
  private ReportActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other four view fields below exist for
   * the same reason.
   */
  private View stepEditView;

  private View pSelectView;

  private View weekView;

  private View monthView;

  private View yearView;

  /**
   * Every lookup is required: if an id is missing or its view has another class, the Butterknife
   * helper throws, quoting the field description in its message. The layout must therefore contain
   * all 22 ids.
   */
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.nativeAdPosition = Utils.findRequiredViewAsType(source, R.id.native_ad_position, "field 'nativeAdPosition'", FrameLayout.class);
    target.stepName = Utils.findRequiredViewAsType(source, R.id.step_name, "field 'stepName'", TextView.class);
    // For a clickable view the raw View is fetched first, so the same object can be cast into the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.step_edit, "field 'stepEdit' and method 'onViewClicked'");
    target.stepEdit = Utils.castView(view, R.id.step_edit, "field 'stepEdit'", ImageView.class);
    stepEditView = view;
    // The debouncing listener calls doClick rather than onClick, so repeated rapid clicks are
    // filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepTarget = Utils.findRequiredViewAsType(source, R.id.step_target, "field 'stepTarget'", TextView.class);
    target.todayStep = Utils.findRequiredViewAsType(source, R.id.today_step, "field 'todayStep'", TextView.class);
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.step_progress, "field 'stepProgress'", ProgressBar.class);
    target.stepCurrent = Utils.findRequiredViewAsType(source, R.id.step_current, "field 'stepCurrent'", TextView.class);
    target.stepCard = Utils.findRequiredViewAsType(source, R.id.step_card, "field 'stepCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.select, "field 'pSelect' and method 'onViewClicked'");
    target.pSelect = Utils.castView(view, R.id.select, "field 'pSelect'", ImageView.class);
    pSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWaterChartGroup = Utils.findRequiredViewAsType(source, R.id.chart_group, "field 'mWaterChartGroup'", RelativeLayout.class);
    // week, month and year share the same handler as stepEdit and pSelect, so only the view id
    // separates the five click sources.
    view = Utils.findRequiredView(source, R.id.week, "field 'week' and method 'onViewClicked'");
    target.week = Utils.castView(view, R.id.week, "field 'week'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onViewClicked'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onViewClicked'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chartTip = Utils.findRequiredViewAsType(source, R.id.chart_tip, "field 'chartTip'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.totalFullyHydrated = Utils.findRequiredViewAsType(source, R.id.total_fully_hydrated, "field 'totalFullyHydrated'", TextView.class);
    target.currentStreak = Utils.findRequiredViewAsType(source, R.id.current_streak, "field 'currentStreak'", TextView.class);
    target.averageIntake = Utils.findRequiredViewAsType(source, R.id.average_intake, "field 'averageIntake'", TextView.class);
    target.drinkFrequency = Utils.findRequiredViewAsType(source, R.id.drink_frequency, "field 'drinkFrequency'", TextView.class);
    target.averageCompletion = Utils.findRequiredViewAsType(source, R.id.average_completion, "field 'averageCompletion'", TextView.class);
    target.moreThan = Utils.findRequiredViewAsType(source, R.id.more_than, "field 'moreThan'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the binding counts as released even if a later
    // step fails.
    this.target = null;

    target.nativeAdPosition = null;
    target.stepName = null;
    target.stepEdit = null;
    target.stepTarget = null;
    target.todayStep = null;
    target.stepProgress = null;
    target.stepCurrent = null;
    target.stepCard = null;
    target.pSelect = null;
    target.mWaterChartGroup = null;
    target.week = null;
    target.month = null;
    target.year = null;
    target.chartTip = null;
    target.mTvTime = null;
    target.calendarView = null;
    target.totalFullyHydrated = null;
    target.currentStreak = null;
    target.averageIntake = null;
    target.drinkFrequency = null;
    target.averageCompletion = null;
    target.moreThan = null;

    // The listeners are removed as well as the references, because each anonymous listener
    // captures the activity and would otherwise stay attached to a view that outlives it.
    stepEditView.setOnClickListener(null);
    stepEditView = null;
    pSelectView.setOnClickListener(null);
    pSelectView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
