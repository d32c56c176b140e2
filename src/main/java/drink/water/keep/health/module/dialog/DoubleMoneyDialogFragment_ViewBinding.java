/*
 * Binds nine view fields of DoubleMoneyDialogFragment and sends taps on the close icon and btn_2
 * to its no-argument onClick. Only those two views get listeners, so only they are stored for
 * unbind; btn_1 is bound as a plain LinearLayout field with no click handler. unbind nulls every
 * field, removes both listeners, and throws if called again.
 */
package drink.water.keep.health.module.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class DoubleMoneyDialogFragment_ViewBinding implements Unbinder {
    private DoubleMoneyDialogFragment target;

    private View ivCloseView;
    private View btn2View;

    public DoubleMoneyDialogFragment_ViewBinding(final DoubleMoneyDialogFragment target, View source) {
        this.target = target;

        View view;
        // Fails when the id is absent, naming the field and method in the message; castView then
        // checks the type.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed on because both clickable views lead to the same dismiss.
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // Bound by lookup alone; this view gets no listener and so has no stored reference.
        target.doubleMoney = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'doubleMoney'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'okBtn' and method 'onClick'");
        target.okBtn = Utils.castView(view, R.id.btn_2, "field 'okBtn'", TextView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.dialogBg = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialogBg'", ImageView.class);
        target.rightMoneyLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightMoneyLayout'", ConstraintLayout.class);
        target.leftMoneyLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftMoneyLayout'", ConstraintLayout.class);
        target.doubleCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'doubleCoin2'", TextView.class);
    }

    @Override
    public void unbind() {
        final DoubleMoneyDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat unbind throw instead of clearing twice.
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.doubleMoney = null;
        target.okBtn = null;
        target.dialogBg = null;
        target.rightMoneyLayout = null;
        target.leftMoneyLayout = null;
        target.doubleCoin2 = null;

        // The listeners capture the fragment, so removing them drops those references.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
    }
}
