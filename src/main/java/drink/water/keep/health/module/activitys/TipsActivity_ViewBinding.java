/*
 * Connects TipsActivity's two view fields to views found inside a source view, and later clears
 * them. The constructor fails if either id is absent or has the wrong type. unbind works only
 * once: it nulls target first, so a second call throws.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class TipsActivity_ViewBinding implements Unbinder {
    private TipsActivity target;

    public TipsActivity_ViewBinding(final TipsActivity target, View source) {
        this.target = target;

        target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
        target.nativeAdPosition = Utils.findRequiredViewAsType(source, R.id.native_ad_position, "field 'nativeAdPosition'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        final TipsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTipsContent = null;
        target.nativeAdPosition = null;
    }
}
