/*
 * Base for dialog fragments that inflate one of two layouts, chosen by usePrivacyLayout, bind
 * views with ButterKnife, then run the subclass's initViews followed by initData. The window is
 * made untitled, transparent, full width and not closable by an outside touch.
 */
package drink.water.keep.health.module.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import drink.water.keep.health.R;

public abstract class BaseDialogFragment extends DialogFragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(usePrivacyLayout() ?
                R.layout.fragment_privacy_dialog : R.layout.fragment_d_m_remind_dialog, container, false);
        // Binding comes before initViews and initData so subclasses can use their bound fields
        // there; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        assert window != null;
        // The feature request must precede super.onActivityCreated, which sets the dialog's
        // content, because a window feature cannot be requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, with the height taken from the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract boolean usePrivacyLayout();

    public abstract void initViews();

    public abstract void initData();
}
