/*
 * Bottom-anchored guide dialog with a single drink image. Tapping the image dismisses the dialog
 * and then calls the GuideListener passed to show(). onCreateView inflates and binds the layout,
 * onStart sizes and styles the window, and onDestroyView releases the binding through the stored
 * Unbinder. The listener is held only in a field, so a fragment recreated from saved state has
 * none and the tap only dismisses.
 */
package drink.water.keep.health.module.dialog;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;

/**
 * Drink Operate Guide
 *
 */
public class DrinkGuideDialogFragment extends DialogFragment {

    Unbinder unbinder;

    @BindView(R.id.iv_click_drink)
    ImageView ivDrink;

    private GuideListener listener;

    public static void show(FragmentManager fragmentManager, String tag, GuideListener listener) {
        DrinkGuideDialogFragment fragment = new DrinkGuideDialogFragment();
        fragment.listener = listener;
        fragment.show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog; the title feature must be
        // requested before content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_drink_guide_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast requires ivDrink's parent to be a ConstraintLayout. The bottom margin of 30 is
        // in raw pixels, not dp.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivDrink.getLayoutParams();
        params.setMargins(0, 0, 0, 30);
        ivDrink.setLayoutParams(params);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (lp == null) {
            lp = new WindowManager.LayoutParams();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Screen width minus 72 dp: if dpToPx gives 216 px, a 1080 px wide screen yields 864 px.
        lp.width = dm.widthPixels - AppUtils.dpToPx(getContext(), 72.0F);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.drink_guide_dialog_bg));
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        // Outside taps do not cancel, so the image tap is the way to close.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields and the click listener bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_click_drink)
    public void onClick() {
        // The dialog is dismissed before the listener runs, so onConfirm sees it already closing.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface GuideListener {
        void onConfirm();
    }

}
