/*
 * Two-button confirmation dialog built on the dialog_common layout, with the message given to the
 * constructor. The title, submit and cancel texts are applied only when non-empty; otherwise the
 * layout's own text stays. Tapping either button first reports to the public QuitDialogListener,
 * if one is set, and then dismisses the dialog.
 */
package drink.water.keep.health.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import drink.water.keep.health.R;
import drink.water.keep.health.core.dialog.QuitDialogListener;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView contentView;
    private String message;
    private TextView titleView;
    private TextView submitView;
    private TextView cancelView;
    private Context context;
    private String submitText;
    private String cancelText;
    private String titleText;
    /**
     * Assigned by the caller; while it is null, both buttons only dismiss the dialog.
     */
    public QuitDialogListener listener;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can be looked up only after setContentView. onCreate runs when the dialog is first
        // shown, so the text fields must be set before show to take effect.
        this.setContentView(R.layout.dialog_common);
        // A tap outside the dialog is ignored, so the user has to choose a button. The back key
        // still cancels the dialog without calling the listener.
        this.setCanceledOnTouchOutside(false);
        this.contentView = this.findViewById(R.id.content);
        this.titleView = this.findViewById(R.id.title);
        this.submitView = this.findViewById(R.id.submit);
        this.submitView.setOnClickListener(this);
        this.cancelView = this.findViewById(R.id.cancel);
        this.cancelView.setOnClickListener(this);
        this.contentView.setText(this.message);
        if (!TextUtils.isEmpty(this.submitText)) {
            this.submitView.setText(this.submitText);
        }

        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
        }

        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView.setText(this.titleText);
        }

    }

    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.cancel:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onCancel(this);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onSubmit(this);
                }
                dismiss();
        }

    }
}
