/*
 * Shows a dialog listing labelled choices in a vertical RecyclerView, with one value marked at the
 * start, and reports the confirmed choice through SingleChooseListener. showSingleChoose stores
 * the title, items, start value and listener in fields. onCreateView builds the ChooseState
 * adapter from the items and the start value, and onStart sizes the window. The OK button hands
 * the fragment itself to the listener, which can reach the selection through the public adapter
 * field.
 */
package drink.water.keep.health.module.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import drink.water.keep.health.R;
import drink.water.keep.health.module.adapter.ChooseState;
import drink.water.keep.health.common.AppUtils;

import java.util.List;

public class SetingSingleChooseFragment extends DialogFragment {
    @BindView(R.id.list)
    RecyclerView     list;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Public so that the listener given the fragment in onConfirm can reach it. It is built in
     * onCreateView, so it is null until the view exists.
     */
    public ChooseState adapter;
    private List<ChoiceItem>          items;
    private SingleChooseListener      listener;
    Unbinder unbinder;
    private String                    selectedValue;
    private String                    title;

    public interface SingleChooseListener {
        void onConfirm(SetingSingleChooseFragment seetingSingleChooseFragment);
    }

    /**
     * A plain pair of strings, a display label and a value, handed to the adapter in the items
     * list.
     */
    public static final class ChoiceItem {

        public String label;
        public String value;

        public ChoiceItem(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * tag is the fragment tag and selectedValue the value selected at start. The title, items,
     * value and listener are plain fields and are lost if the system recreates the fragment.
     */
    public static void showSingleChoose(FragmentManager fragmentManager, String tag, String title, List<ChoiceItem> items, String selectedValue, SingleChooseListener singleChooseListener) {
        SetingSingleChooseFragment setingSingleChooseFragment = new SetingSingleChooseFragment();
        setingSingleChooseFragment.title = title;
        setingSingleChooseFragment.items = items;
        setingSingleChooseFragment.selectedValue = selectedValue;
        setingSingleChooseFragment.listener = singleChooseListener;
        setingSingleChooseFragment.show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getDialog() != null) {
            // The title feature must be requested before the dialog gets its content, which
            // happens after onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = layoutInflater.inflate(R.layout.fragment_seeting_single_choose, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.tvTitle.setText(this.title);
        // A vertical, non-reversed layout, so rows appear in list order from the top.
        this.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the items and the value chosen at start exactly as showSingleChoose
        // stored them.
        this.adapter = new ChooseState(this.items, this.selectedValue);
        this.list.setAdapter(this.adapter);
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
        // applies the width and height set above.
        window.setAttributes(window.getAttributes());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The unbinder was set in onCreateView, which runs before this.
        this.unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        // Without a listener, both buttons just close the dialog.
        if (this.listener == null) {
            dismiss();
            return;
        }
        int id = view.getId();
        // Only OK confirms. The listener runs before dismiss, while the adapter and views still
        // exist.
        if (id != R.id.tv_cancel && id == R.id.tv_ok) {
            this.listener.onConfirm(this);
        }
        dismiss();
    }
}
