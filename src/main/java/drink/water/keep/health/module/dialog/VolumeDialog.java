/*
 * Top-anchored dialog with a seek bar that starts from the stored volume_value and reports each
 * change, and the end of each drag, to an optional listener. Progress and volume are related by a
 * factor of 200 in both directions. It reads the stored value but never writes it.
 */
package drink.water.keep.health.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;

public final class VolumeDialog extends Dialog {
    private AppCompatSeekBar volumeSeekBar;
    private Context context;

    public VolumeListener listener;

    public VolumeDialog(Context context) {
        super(context, R.style.volumeDialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_volume_layout);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 95% of the screen width, so a 1080 px wide screen gives 1026 px.
        lp.width = (int) (context.getResources().getDisplayMetrics()
                .widthPixels * 0.95D);
        // With TOP gravity, y shifts the dialog 76 dp down from the top edge.
        lp.y = (AppUtils.dpToPx(context, 76.0F));
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        volumeSeekBar = findViewById(R.id.dialog_volume_seeBar);
        // Stored volume times 200: the default 0.2 gives progress 40 and a saved 0.5 gives 100.
        volumeSeekBar.setProgress(
                (int) (AppUtils.getFloat(context, "volume_value", 0.2F) * 200.0F));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Inverse of the seeding step, so progress 40 reports 0.2; the initial
                    // setProgress happened before this listener was attached and is not reported.
                    listener.onVolumeChanged((progress + 0.0F) / 200.0F);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTracking();
                }
            }
        });
    }

    /**
     * Callbacks for live volume changes and the end of a drag on the seek bar.
     */
    public interface VolumeListener {
        void onVolumeChanged(float progress);

        void onStopTracking();
    }
}
