/*
 * Binds the recycler view and title of DrinkWaterRecorderActivity by id for ButterKnife, and
 * unbind clears those fields; findRequiredViewAsType fails if a view is missing or of another
 * type.
 */
package drink.water.keep.health.module.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class DrinkWaterRecorderActivity_ViewBinding implements Unbinder {
	private DrinkWaterRecorderActivity target;

	public DrinkWaterRecorderActivity_ViewBinding(DrinkWaterRecorderActivity target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	public final void unbind() {
		DrinkWaterRecorderActivity target = this.target;
		// The target is nulled first, so only the first unbind succeeds and any later one throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.tvTitle = null;
	}
}
