/*
 * Checks that three dialogs report button presses and values to the listener objects assigned to
 * their public listener fields. Each dialog is shown over a bare AppCompatActivity. The calls list
 * records callbacks in order, so one assertion checks both which handlers ran and in what
 * sequence.
 */
package drink.water.keep.health.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drink.water.keep.health.R;
import drink.water.keep.health.common.ConfirmDialog;
import drink.water.keep.health.common.listener.DialogActionListener;
import drink.water.keep.health.core.dialog.QuitDialogListener;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Recreated for every test, since JUnit makes a new instance per test method.
     */
    private final List<String> calls = new ArrayList<>();

    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set on the host so dialogs created on it can resolve the app's styled
        // attributes.
        activity.setTheme(R.style.DrinkTheme);
        return activity;
    }

    @Test
    public void confirmDialogTellsItsButtonsAndCloses() {
        ConfirmDialog dialog = new ConfirmDialog(host(), "Quit?");
        dialog.listener = new QuitDialogListener() {
            @Override
            public void onSubmit(Dialog d) {
                calls.add("submit");
            }

            @Override
            public void onCancel(Dialog d) {
                calls.add("cancel");
            }
        };
        dialog.show();
        dialog.findViewById(R.id.submit).performClick();
        // Only onSubmit runs, and the dialog dismisses itself after the callback.
        assertEquals("[submit]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alarmDialogHandsItsButtonsTheDialog() {
        AlarmDialog builder = new AlarmDialog(host());
        builder.listener = new DialogActionListener() {
            @Override
            public void onOkButton(AlertDialog dialog) {
                calls.add("ok");
            }

            @Override
            public void onCancelButton(AlertDialog dialog) {
                calls.add("cancel");
            }
        };
        AlertDialog dialog = builder.show();
        // Cancel then OK both reach the listener, in that order. The test expects the cancel click
        // to leave the dialog's OK button still clickable.
        dialog.findViewById(R.id.img_cancel).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("[cancel, ok]", calls.toString());
    }

    @Test
    public void volumeDialogReportsTheFraction() {
        VolumeDialog dialog = new VolumeDialog(host());
        final float[] volume = new float[1];
        dialog.listener = new VolumeDialog.VolumeListener() {
            @Override
            public void onVolumeChanged(float progress) {
                volume[0] = progress;
            }

            @Override
            public void onStopTracking() {
            }
        };
        dialog.show();
        SeekBar seekBar = dialog.findViewById(R.id.dialog_volume_seeBar);
        // The bar opens at progress 40. Moving it to 100 is expected to report 0.5, a fraction
        // rather than the raw progress.
        assertEquals(40, seekBar.getProgress());
        seekBar.setProgress(100);
        assertEquals(0.5f, volume[0], 0f);
    }
}
