/*
 * Shows a dialog with a seek bar for choosing a whole number from 800 to 4500, with the current
 * value shown as text, and reports it through ProgressConfirmListener. showProgressChoose stores
 * the start value, title and listener in fields. onCreateView maps the value onto the seek bar by
 * subtracting 800, then keeps progress and the label in step as the bar moves. The OK button hands
 * the fragment to the listener, which reads the public progress field.
 */
package drink.water.keep.health.module.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;

public class SettingProgressChooseFragment extends DialogFragment {
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.seekbar_value)
    TextView seekbarValue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Unbinder unbinder;
    /**
     * Set only by showProgressChoose and not saved, so a recreated fragment has none and its
     * buttons only dismiss.
     */
    private ProgressConfirmListener listener;
    /**
     * Value in real units, not a seek bar position: it is the start value until the bar moves,
     * then position plus 800.
     */
    public int                      progress;
    private String                  title;
    /**
     * Largest seek bar position, so the largest value is 3700 + 800 = 4500.
     */
    private final int maxValue = 3700;
    /**
     * Offset between seek bar position and value, so position 0 stands for 800.
     */
    private final int minValue = 800;

    public interface ProgressConfirmListener {
        void onConfirm(SettingProgressChooseFragment settingProgressChooseFragment);
    }

    /**
     * tag is the fragment tag and progress the starting value. The title, value and listener are
     * plain fields and are lost if the fragment is recreated.
     */
    public static final void showProgressChoose(FragmentManager fragmentManager, String tag, String title, int progress, ProgressConfirmListener progressConfirmListener) {
        SettingProgressChooseFragment settingProgressChooseFragment = new SettingProgressChooseFragment();
        settingProgressChooseFragment.listener = progressConfirmListener;
        settingProgressChooseFragment.title = title;
        settingProgressChooseFragment.progress = progress;
        settingProgressChooseFragment.show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_setting_progress_choose, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.tvTitle.setText(this.title);
        // seek bar positions are offset by 800
        this.seekBar.setMax(maxValue);
        // For example, a start value of 2000 gives position 1200, and any value of 800 or less
        // gives position 0.
        int position = this.progress - minValue;
        if (position <= 0) {
            position = 0;
        }
        this.seekBar.setProgress(position);
        this.seekbarValue.setText(this.progress + "");
        // Attached after setProgress, so the initial position does not overwrite progress. Later
        // moves set it, for example position 1200 back to 2000, whether the move came from the
        // user or from code.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                SettingProgressChooseFragment.this.progress = position + minValue;
                SettingProgressChooseFragment.this.seekbarValue.setText(SettingProgressChooseFragment.this.progress + "");
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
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
        // When non-null, attributes is the object getAttributes returned, so handing it back
        // applies the size set above.
        window.setAttributes(window.getAttributes());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views set up in onCreateView.
        this.unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        if (this.listener == null) {
            dismiss();
            return;
        }
        int id = view.getId();
        // Only OK confirms, handing progress as it stands; cancel falls through to dismiss.
        if (id != R.id.tv_cancel && id == R.id.tv_ok) {
            this.listener.onConfirm(this);
        }
        dismiss();
    }
}
