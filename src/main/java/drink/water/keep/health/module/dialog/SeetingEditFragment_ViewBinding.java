/*
 * Binds the title, edit field and unit label of the edit dialog, and routes taps on its cancel and
 * OK views to the fragment's onClick through debouncing listeners. The two button views are kept
 * here rather than in fragment fields so that unbind can remove their listeners. unbind clears all
 * three fields and throws IllegalStateException on a second call.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class SeetingEditFragment_ViewBinding implements Unbinder {

    private SeetingEditFragment target;
    private View okView;
    private View cancelView;

    public SeetingEditFragment_ViewBinding(final SeetingEditFragment target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        target.editUnit = Utils.findRequiredViewAsType(source, R.id.edit_unit, "field 'editUnit'", TextView.class);
        // Cancel and OK are only click targets, so they are found as plain views with no cast. A
        // missing id still fails the bind.
        View cancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
        View ok = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        this.okView = ok;
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public final void unbind() {
        SeetingEditFragment seetingEditFragment = this.target;
        // The target is nulled first, so any later unbind call reaches the exception.
        if (seetingEditFragment != null) {
            this.target = null;
            seetingEditFragment.tvTitle = null;
            seetingEditFragment.edit = null;
            seetingEditFragment.editUnit = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
