/*
 * Submit and cancel callbacks, each given the Dialog that was answered.
 */
package drink.water.keep.health.core.dialog;

import android.app.Dialog;

/**
 * The two buttons of ConfirmDialog.
 */
public interface QuitDialogListener {
    void onSubmit(Dialog dialog);

    void onCancel(Dialog dialog);
}
