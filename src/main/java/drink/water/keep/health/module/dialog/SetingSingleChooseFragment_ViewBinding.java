/*
 * Binds the list, the title and both buttons of the single-choice dialog, and routes taps on
 * cancel and OK to the fragment's onClick through debouncing listeners that drop repeat taps. The
 * button views are kept so unbind can detach their listeners. unbind nulls all four fields and
 * throws IllegalStateException if bindings were already cleared. Every lookup is required, so a
 * layout missing an id, or using a view of another type, fails when the fragment binds.
 */
package drink.water.keep.health.module.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class SetingSingleChooseFragment_ViewBinding implements Unbinder {

    private SetingSingleChooseFragment target;
    private View cancelView;
    private View okView;

    public SetingSingleChooseFragment_ViewBinding(final SetingSingleChooseFragment target, View view) {
        this.target = target;
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        // Cancel is both a field and a click target: it is found once, cast for the field, and the
        // raw view is kept for unbind.
        View cancel = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(cancel, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
        // Same pattern for OK: one lookup serves the tvOk field, the click listener and the stored
        // view.
        View ok = Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(ok, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.okView = ok;
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        SetingSingleChooseFragment seetingSingleChooseFragment = this.target;
        // A null target means bindings were already cleared, so the code skips to the exception.
        if (seetingSingleChooseFragment != null) {
            this.target = null;
            seetingSingleChooseFragment.list = null;
            seetingSingleChooseFragment.tvCancel = null;
            seetingSingleChooseFragment.tvOk = null;
            seetingSingleChooseFragment.tvTitle = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
