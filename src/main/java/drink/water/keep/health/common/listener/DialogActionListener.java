/*
 * One callback per button, each given the AlertDialog whose button was tapped.
 */
package drink.water.keep.health.common.listener;

import android.support.v7.app.AlertDialog;

/**
 * The two buttons of AlarmDialog.
 */
public interface DialogActionListener {
    void onOkButton(AlertDialog dialog);

    void onCancelButton(AlertDialog dialog);
}
