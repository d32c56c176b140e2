/*
 * Binds the title, value label and seek bar of the progress dialog, and routes taps on cancel and
 * OK to the fragment's onClick through debouncing listeners, so a double tap runs it once. The two
 * button views are kept only so unbind can remove their listeners. unbind nulls the three fields
 * and throws IllegalStateException when called again. Each lookup is required, so a layout missing
 * one of these ids, or holding a different view type, fails at bind time.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class SettingProgressChooseFragment_ViewBinding implements Unbinder {

    private SettingProgressChooseFragment target;
    private View cancelView;
    private View okView;

    public SettingProgressChooseFragment_ViewBinding(final SettingProgressChooseFragment settingProgressChooseFragment, View view) {
        this.target = settingProgressChooseFragment;
        settingProgressChooseFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        settingProgressChooseFragment.seekbarValue = Utils.findRequiredViewAsType(view, R.id.seekbar_value, "field 'seekbarValue'", TextView.class);
        settingProgressChooseFragment.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        // Cancel and OK are only click targets and have no fragment fields, so they are found
        // without a cast.
        View cancel = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onClick'");
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                settingProgressChooseFragment.onClick(view);
            }
        });
        View ok = Utils.findRequiredView(view, R.id.tv_ok, "method 'onClick'");
        this.okView = ok;
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                settingProgressChooseFragment.onClick(view);
            }
        });
    }

    @Override
    public final void unbind() {
        SettingProgressChooseFragment settingProgressChooseFragment = this.target;
        // The target is nulled before clearing, so a repeated unbind reaches the exception instead
        // of clearing twice.
        if (settingProgressChooseFragment != null) {
            this.target = null;
            settingProgressChooseFragment.tvTitle = null;
            settingProgressChooseFragment.seekbarValue = null;
            settingProgressChooseFragment.seekBar = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
