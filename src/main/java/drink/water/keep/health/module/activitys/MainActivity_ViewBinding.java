/*
 * Connects MainActivity's bottom bar to the views of a root view: three clickable bar containers,
 * the tab layout holding them, and an icon and a label for each tab. The constructor looks up each
 * required view, stores it in the activity's field and sends clicks on the three bars to
 * target.onClick through debouncing listeners. unbind undoes this by clearing the fields,
 * detaching the listeners and dropping the target, and it may succeed only once.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private MainActivity target;

  /**
   * The clickable views are also held here so that unbind can still remove their listeners after
   * the activity's own fields have been cleared.
   */
  private View viewDrinkWaterBar;

  private View viewTaskCenterBar;

  private View viewScratchBar;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so a
   * layout lacking any of these ids fails here, at bind time, and not at a later null access.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.drink_water_bar, "field 'drinkWaterBar' and method 'onClick'");
    target.drinkWaterBar = Utils.castView(view, R.id.drink_water_bar, "field 'drinkWaterBar'", LinearLayout.class);
    viewDrinkWaterBar = view;
    // A debounced listener drops further clicks on any debounced view until the current click has
    // been handled, so a quick double tap on a bar reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center_bar, "field 'taskCenterBar' and method 'onClick'");
    target.taskCenterBar = Utils.castView(view, R.id.task_center_bar, "field 'taskCenterBar'", LinearLayout.class);
    viewTaskCenterBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_bar, "field 'scratchBar' and method 'onClick'");
    target.scratchBar = Utils.castView(view, R.id.scratch_bar, "field 'scratchBar'", LinearLayout.class);
    viewScratchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab layout and the icon and label views are bound without listeners, so tapping an icon
    // or label acts only through the bar that contains it.
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tap_layout, "field 'bottomTabLayout'", LinearLayout.class);
    target.drinkWaterIv = Utils.findRequiredViewAsType(source, R.id.drink_water_iv, "field 'drinkWaterIv'", ImageView.class);
    target.drinkWaterTv = Utils.findRequiredViewAsType(source, R.id.drink_water_tv, "field 'drinkWaterTv'", TextView.class);
    target.taskCenterIv = Utils.findRequiredViewAsType(source, R.id.task_center_iv, "field 'taskCenterIv'", ImageView.class);
    target.taskCenterTv = Utils.findRequiredViewAsType(source, R.id.task_center_tv, "field 'taskCenterTv'", TextView.class);
    target.scratchIv = Utils.findRequiredViewAsType(source, R.id.scratch_iv, "field 'scratchIv'", ImageView.class);
    target.scratchTv = Utils.findRequiredViewAsType(source, R.id.scratch_tv, "field 'scratchTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // Without this guard a second call would fail later with a null pointer on the cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drinkWaterBar = null;
    target.taskCenterBar = null;
    target.scratchBar = null;
    target.bottomTabLayout = null;
    target.drinkWaterIv = null;
    target.drinkWaterTv = null;
    target.taskCenterIv = null;
    target.taskCenterTv = null;
    target.scratchIv = null;
    target.scratchTv = null;

    // Listeners are removed through the held references because the matching target fields were
    // set to null just above.
    viewDrinkWaterBar.setOnClickListener(null);
    viewDrinkWaterBar = null;
    viewTaskCenterBar.setOnClickListener(null);
    viewTaskCenterBar = null;
    viewScratchBar.setOnClickListener(null);
    viewScratchBar = null;
  }
}
