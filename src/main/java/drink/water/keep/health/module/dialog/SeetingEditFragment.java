/*
 * Shows a dialog in which the user edits one number, with a title and a unit label, and passes the
 * result back through EditConfirmListener. showEditDialog stores the start value, labels and
 * listener in plain fields. onCreateView binds the views and fills them, and onStart sizes the
 * window. onClick parses the text into the public weight field and then calls the listener with
 * the fragment itself, so the listener reads the new value from weight.
 */
package drink.water.keep.health.module.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.Logger;

public class SeetingEditFragment extends DialogFragment {
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.edit_unit)
    TextView editUnit;
    /**
     * Stored directly by showEditDialog and not saved anywhere, so a fragment the system recreates
     * has no listener, and both its buttons only dismiss.
     */
    private EditConfirmListener listener;
    Unbinder unbinder;
    /**
     * Holds the starting value and, after a confirmed edit, the parsed value that the listener
     * reads.
     */
    public float weight;
    private String              title;
    private String              unit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public interface EditConfirmListener {
        void onConfirm(SeetingEditFragment seetingEditFragment);
    }

    public static final void showEditDialog(FragmentManager fragmentManager, String tag, float weight, String unit, String title, EditConfirmListener editConfirmListener) {
        SeetingEditFragment seetingEditFragment = new SeetingEditFragment();
        seetingEditFragment.weight = weight;
        seetingEditFragment.unit = unit;
        seetingEditFragment.title = title;
        seetingEditFragment.listener = editConfirmListener;
        seetingEditFragment.show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_seeting_edit, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.tvTitle.setText(this.title);
        this.editUnit.setText(this.unit);
        String text = "" + this.weight;
        // Whole values drop the fraction: 60.0 shows as 60, while 60.5 keeps the text 60.5 from
        // the conversion above.
        if (this.weight % 1.0f == 0.0f) {
            Logger.log("=jordanlee=", "weight is a integer = " + ((int) this.weight));
            text = "" + ((int) this.weight);
        }
        this.edit.setText(text);
        // Puts the cursor after the last character so that typing continues the value.
        this.edit.setSelection(text.length());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        if (attributes == null) {
            attributes = new WindowManager.LayoutParams();
        }
        // the width is the screen width less 36dp
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = displayMetrics.widthPixels - AppUtils.dpToPx(getContext(), 36.0f);
        window.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.setting_dialog_bg));
        // When non-null, attributes is the same object that getAttributes returns, so handing
        // getAttributes back applies the width and height set above.
        window.setAttributes(window.getAttributes());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The unbinder is set in onCreateView, which runs before this.
        this.unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        // Without a listener, both buttons just close the dialog.
        if (this.listener == null) {
            dismiss();
            return;
        }
        int id = view.getId();
        // Only the OK button confirms; cancel falls through to dismiss.
        if (id != R.id.tv_cancel && id == R.id.tv_ok) {
            try {
                // Empty or non-numeric text throws here. The listener is then not called and
                // weight keeps its old value, but the dialog still closes.
                this.weight = Float.parseFloat(this.edit.getText().toString().trim());
                this.listener.onConfirm(this);
            } catch (NumberFormatException e) {
                Logger.log("=jordanlee=", "parse weight error : " + Log.getStackTraceString(e));
            }
        }
        dismiss();
    }
}
