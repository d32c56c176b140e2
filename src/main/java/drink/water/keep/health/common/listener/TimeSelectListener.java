/*
 * Save and cancel callbacks, each receiving the TimeSelectDialog instance rather than separate
 * time values.
 */
package drink.water.keep.health.common.listener;

import drink.water.keep.health.module.dialog.TimeSelectDialog;

/**
 * The buttons of TimeSelectDialog; the dialog's hour and minute hold the choice.
 */
public interface TimeSelectListener {
    void onSave(TimeSelectDialog dialog);

    void onCancel(TimeSelectDialog dialog);
}
