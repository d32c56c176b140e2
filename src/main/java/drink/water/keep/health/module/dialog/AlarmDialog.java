/*
 * Builds an alert dialog around a fixed alarm layout and forwards taps on its OK button and cancel
 * image to an optional listener, passing the live dialog. Callers construct it, set the listener,
 * then call show; the click handlers depend on show having stored the dialog.
 */
package drink.water.keep.health.module.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import drink.water.keep.health.R;
import drink.water.keep.health.common.listener.DialogActionListener;

public final class AlarmDialog extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * Optional; when null, taps on either button are ignored and the dialog stays open, since
     * outside touches are also disabled.
     */
    public DialogActionListener listener;

    private AlertDialog dialog;
    private Context context;

    public AlarmDialog(Context context) {
        super(context, R.style.AlarmDialogStyle);
        this.context = context;
        // Use the custom alarm layout as the dialog content
        setView(R.layout.alarm_clock_dialog_view);
    }

    @Override
    public AlertDialog show() {
        // The buttons exist only once super.show has built the dialog, so the lookups must come
        // after it; dialog is kept for the listener callbacks.
        dialog = super.show();
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.btn_ok).setOnClickListener(this);
        dialog.findViewById(R.id.img_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            Log.d(getClass().getSimpleName(), "id == R.id.btn_ok mOnDialogListener = " + listener);
            if (listener != null) {
                Log.d(getClass().getSimpleName(), "mOnDialogListener.onOkButton");
                listener.onOkButton(dialog);
            }

        } else if (i == R.id.img_cancel) {
            if (listener != null) {
                Log.d(getClass().getSimpleName(), "mOnDialogListener.onCancelButton");
                listener.onCancelButton(dialog);
            }

        }
    }


}
