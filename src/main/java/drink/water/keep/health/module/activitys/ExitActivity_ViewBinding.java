/*
 * Binds the single tip image of ExitActivity for ButterKnife and clears it in unbind, which throws
 * if called again after the binding is cleared.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class ExitActivity_ViewBinding implements Unbinder {
	private ExitActivity target;

	public ExitActivity_ViewBinding(ExitActivity target, View source) {
		this.target = target;

		// Throws if img_tips is missing from the layout or is not an ImageView.
		target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", ImageView.class);
	}

	@Override
	public final void unbind() {
		ExitActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgTips = null;
	}
}
