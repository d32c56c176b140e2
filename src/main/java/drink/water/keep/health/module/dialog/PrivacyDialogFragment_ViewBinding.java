/*
 * Binds the fragment's five annotated view fields to views found in the inflated layout, and
 * routes taps on the agree and decline buttons to the fragment's onClick. The constructor fills
 * the fields and keeps both button views so that unbind can detach their listeners. unbind then
 * nulls every field it set, and a second call throws IllegalStateException. Each lookup is a
 * required one, so a layout that lacks any of these ids, or holds a view of another type there,
 * fails at bind time.
 */
package drink.water.keep.health.module.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {

    private PrivacyDialogFragment target;
    private View noAgreeView;
    private View agreeView;

    public PrivacyDialogFragment_ViewBinding(final PrivacyDialogFragment target, View source) {
        this.target = target;
        target.tvNoAgreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_no_agree, "field 'tvNoAgreeTitle'", TextView.class);
        target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.agree_content_layout, "field 'agreeLayout'", LinearLayout.class);
        target.tvAgreeContent = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'tvAgreeContent'", TextView.class);
        // The agree view is both a field and a click target. It is found once, then cast for the
        // field, and the raw view is kept for unbind.
        View agree = Utils.findRequiredView(source, R.id.agree, "field 'agreeBtn' and method 'onClick'");
        target.agreeBtn = Utils.castView(agree, R.id.agree, "field 'agreeBtn'", TextView.class);
        this.agreeView = agree;
        // The debouncing listener drops further taps until the current one has been handled, so a
        // quick double tap does not run onClick twice.
        agree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
        View noAgree = Utils.findRequiredView(source, R.id.no_agree, "field 'noAgreeBtn' and method 'onClick'");
        target.noAgreeBtn = Utils.castView(noAgree, R.id.no_agree, "field 'noAgreeBtn'", TextView.class);
        this.noAgreeView = noAgree;
        noAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public final void unbind() {
        PrivacyDialogFragment privacyDialogFragment = this.target;
        // A null target means unbind has already run, so the clearing is skipped and the exception
        // below is thrown.
        if (privacyDialogFragment != null) {
            this.target = null;
            privacyDialogFragment.tvNoAgreeTitle = null;
            privacyDialogFragment.agreeLayout = null;
            privacyDialogFragment.tvAgreeContent = null;
            privacyDialogFragment.agreeBtn = null;
            privacyDialogFragment.noAgreeBtn = null;
            this.agreeView.setOnClickListener(null);
            this.agreeView = null;
            this.noAgreeView.setOnClickListener(null);
            this.noAgreeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
