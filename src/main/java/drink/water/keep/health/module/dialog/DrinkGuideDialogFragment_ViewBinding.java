/*
 * Binds DrinkGuideDialogFragment's ivDrink to the iv_click_drink view in the source and forwards
 * debounced taps on it to the fragment's onClick. unbind clears the field and the listener, and
 * throws if called a second time.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class DrinkGuideDialogFragment_ViewBinding implements Unbinder {
    private DrinkGuideDialogFragment target;

    private View ivClickDrinkView;

    public DrinkGuideDialogFragment_ViewBinding(final DrinkGuideDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_click_drink, "field 'ivDrink' and method 'onClick'");
        target.ivDrink = Utils.castView(view, R.id.iv_click_drink, "field 'ivDrink'", ImageView.class);
        // Kept so unbind can remove the listener, which captures the fragment.
        ivClickDrinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        final DrinkGuideDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeat unbind throw.
        this.target = null;

        target.ivDrink = null;

        ivClickDrinkView.setOnClickListener(null);
        ivClickDrinkView = null;
    }
}
