/*
 * Connects DMWDialogFragment's six view fields to views in a source view. Taps on the close icon,
 * btn_1 and btn_2 go to target.onClick(View), which tells them apart by view id. The three
 * clickable views are kept in fields so unbind can remove their listeners. unbind clears the
 * target's fields and those listeners; a second call throws because target is already null.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class DMWDialogFragment_ViewBinding implements Unbinder {
    private DMWDialogFragment target;

    private View ivCloseView;
    private View btn1View;
    private View btn2View;

    public DMWDialogFragment_ViewBinding(final DMWDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, using the description string in its
        // message; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The debouncing listener suppresses rapid repeat taps and passes the view on so onClick
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_1, "field 'doubleMoney' and method 'onClick'");
        target.doubleMoney = Utils.castView(view, R.id.btn_1, "field 'doubleMoney'", LinearLayout.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'earnMoreMoney' and method 'onClick'");
        target.earnMoreMoney = Utils.castView(view, R.id.btn_2, "field 'earnMoreMoney'", TextView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'adsLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        final DMWDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeat unbind hit the check above.
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.doubleMoney = null;
        target.earnMoreMoney = null;
        target.adsLayout = null;

        // The anonymous listeners capture the fragment, so clearing them drops those references.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
    }
}
