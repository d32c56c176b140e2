/*
 * Connects NavigationSexActivity's views to a root view: the two sex options, the weight field,
 * the Next button and the two time labels are clickable and send clicks to target.onViewClicked
 * through debouncing listeners. The two check-mark images are bound without listeners. Each
 * clickable view is also kept in a field of its own, so that unbind can remove its listener after
 * clearing the activity's fields; unbind may succeed only once.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class NavigationSexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private NavigationSexActivity target;

  /**
   * The six view fields exist only so that unbind can detach listeners; they mirror the clickable
   * views stored on the target.
   */
  private View viewTvMale;

  private View viewTvFemale;

  private View viewEtWeight;

  private View viewBtnNext;

  private View viewTvStartTime;

  private View viewTvEndTime;

  /**
   * Every lookup throws if its id is missing or the view has the wrong type, so any layout that
   * lacks one of these eight ids fails here.
   */
  public NavigationSexActivity_ViewBinding(final NavigationSexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", FrameLayout.class);
    viewTvMale = view;
    // Debounced listeners drop further clicks on any debounced view until the current click has
    // been handled, so a double tap on Next opens the privacy dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", FrameLayout.class);
    viewTvFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The check marks only show the selection and are not clickable here; selectSex switches their
    // visibility.
    target.maleChecked = Utils.findRequiredViewAsType(source, R.id.male_checked, "field 'maleChecked'", ImageView.class);
    target.femaleChecked = Utils.findRequiredViewAsType(source, R.id.female_checked, "field 'femaleChecked'", ImageView.class);
    // The weight field also gets a click listener because it is listed in @OnClick, although its
    // case in onViewClicked does nothing.
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onViewClicked'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", EditText.class);
    viewEtWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public final void unbind() {
    NavigationSexActivity target = this.target;
    // Without this guard a second call would fail later with a null pointer on the cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMale = null;
    target.tvFemale = null;
    target.maleChecked = null;
    target.femaleChecked = null;
    target.etWeight = null;
    target.btnNext = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed through the held references because the matching target fields were
    // cleared just above.
    viewTvMale.setOnClickListener(null);
    viewTvMale = null;
    viewTvFemale.setOnClickListener(null);
    viewTvFemale = null;
    viewEtWeight.setOnClickListener(null);
    viewEtWeight = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
  }
}
