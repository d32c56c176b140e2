/*
 * Dialog that shows the saved daily step target in a text field, or StepUtils' default when none
 * is saved, and saves a new value when OK is pressed. Input that fails the check saves nothing and
 * leaves the dialog open.
 */
package drink.water.keep.health.module.step;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.widget.util.StepUtils;

/**
 * Edits the daily step target ("sp_target_step"); OK saves a positive number and closes.
 */
public final class StepTargetDialog extends Dialog {

    public StepTargetDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_target);
        final EditText target = findViewById(R.id.et_step_target);
        target.setText(String.valueOf(AppUtils.getInt(getContext(), "sp_target_step", StepUtils.DEFAULT_TARGET_STEP)));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = target.getText().toString().trim();
                // The check needs one to six digits and a value above zero. So "0", "-5", "12.5"
                // and "1000000" are all refused, and the parse cannot overflow.
                if (text.matches("[0-9]{1,6}") && Integer.parseInt(text) > 0) {
                    AppUtils.saveInt(getContext(), "sp_target_step", Integer.parseInt(text));
                    dismiss();
                }
            }
        });
    }
}
