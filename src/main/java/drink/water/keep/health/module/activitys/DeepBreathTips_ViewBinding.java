/*
 * Binds and clears the three views of DeepBreathTips for ButterKnife: the constructor looks each
 * view up by id in the source view and writes it into the activity's fields, and unbind nulls them
 * again.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class DeepBreathTips_ViewBinding implements Unbinder {
	private DeepBreathTips target;

	public DeepBreathTips_ViewBinding(DeepBreathTips target, View source) {
		this.target = target;

		target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
		target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
		target.nativeAdPosition = Utils.findRequiredViewAsType(source, R.id.native_ad_position, "field 'nativeAdPosition'", FrameLayout.class);
	}

	@Override
	public final void unbind() {
		DeepBreathTips target = this.target;
		// A second unbind, after the binding was already cleared, fails here instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgCancel = null;
		target.tvTimes = null;
		target.nativeAdPosition = null;
	}
}
