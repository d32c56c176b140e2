/*
 * Shows a two-stage privacy consent dialog. In the first stage initData builds the consent text
 * from two string resources and makes a nine-character phrase in each one bold and clickable,
 * opening PolicyActivity for the user policy or the privacy policy. Declining the first stage
 * dismisses it and shows a second stage, created through showPrivacyDialog with firstDialog false,
 * which hides that text, shows a title and relabels both buttons. Declining the second stage
 * finishes the host activity. Agreeing in either stage calls the host's PrivacyAgreeListener when
 * the host implements it, and each display and click records an analytics event.
 */
package drink.water.keep.health.module.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.module.activitys.PolicyActivity;

public class PrivacyDialogFragment extends BaseDialogFragment {
    @BindView(R.id.agree)
    TextView agreeBtn;
    @BindView(R.id.agree_content_layout)
    LinearLayout agreeLayout;
    @BindView(R.id.no_agree)
    TextView noAgreeBtn;
    @BindView(R.id.agree_tv)
    TextView tvAgreeContent;
    @BindView(R.id.tv_title_no_agree)
    TextView tvNoAgreeTitle;

    /**
     * Set from the arguments in initViews. True selects the first stage and false the follow-up
     * stage, and the value picks both the layout changes and the analytics event names.
     */
    private boolean                    firstDialog;
    /**
     * The host activity, kept by onAttach only when it implements PrivacyAgreeListener. Otherwise
     * it stays null, and agreeing only sends the event and dismisses.
     */
    private PrivacyAgreeListener       agreeListener;

    /**
     * firstDialog is true for the first dialog and false for the follow-up; tag is the fragment tag
     */
    public static void showPrivacyDialog(FragmentManager fragmentManager, String tag, boolean firstDialog) {
        PrivacyDialogFragment privacyDialogFragment = new PrivacyDialogFragment();
        Bundle bundle = new Bundle();
        // The stage flag travels in the argument bundle, which the framework keeps across fragment
        // recreation. initViews reads it back under this same key.
        bundle.putBoolean("privacyFirstDialog", firstDialog);
        privacyDialogFragment.setArguments(bundle);
        privacyDialogFragment.show(fragmentManager, tag);
    }

    @Override
    public final boolean usePrivacyLayout() {
        return true;
    }

    @Override
    public final void initViews() {
        // Requires an instance built by showPrivacyDialog, because that is where the argument
        // bundle is supplied.
        this.firstDialog = getArguments().getBoolean("privacyFirstDialog");
    }

    @Override
    public final void initData() {
        // Follow-up stage: log its display and restyle the dialog, then return before any of the
        // span-building below.
        if (!this.firstDialog) {
            AnalyticsManager.getInstance(getActivity()).trackEvent("ConfirmPrivacyDialogShow");
            // the second mode swaps the policy text for a title and relabels both buttons
            this.agreeLayout.setVisibility(View.GONE);
            this.tvNoAgreeTitle.setVisibility(View.VISIBLE);
            this.agreeBtn.setText(getResources().getString(R.string.agree_and_use));
            this.noAgreeBtn.setText(getResources().getString(R.string.no_agree_and_quit));
            return;
        }
        AnalyticsManager.getInstance(getActivity()).trackEvent("PrivacyDialogShow");
        // the first 9 characters of the matched phrase become bold and clickable
        String userPolicyContent = getResources().getString(R.string.privacy_content1);
        SpannableString userPolicyText = new SpannableString(userPolicyContent);
        // privacy_1 must occur in privacy_content1 with at least 9 characters from its start;
        // otherwise the start is -1 or the end passes the length, and setSpan throws
        int userPolicyStart = userPolicyContent.indexOf(getResources().getString(R.string.privacy_1));
        // exclusive at both ends, so text typed next to the span does not take its style
        userPolicyText.setSpan(new StyleSpan(Typeface.BOLD), userPolicyStart, userPolicyStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the bolded phrase opens PolicyActivity with is_user_policy set to true.
        userPolicyText.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyDialogFragment.this.getActivity(), PolicyActivity.class);
                intent.putExtra("is_user_policy", true);
                PrivacyDialogFragment.this.startActivity(intent);
            }
        }), userPolicyStart, userPolicyStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same steps for the second paragraph, whose link opens PolicyActivity with is_user_policy
        // false. The same index and nine-character preconditions apply to privacy_2 inside
        // privacy_content2.
        String privacyContent = getResources().getString(R.string.privacy_content2);
        SpannableString privacyText = new SpannableString(privacyContent);
        int privacyStart = privacyContent.indexOf(getResources().getString(R.string.privacy_2));
        privacyText.setSpan(new StyleSpan(Typeface.BOLD), privacyStart, privacyStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyDialogFragment.this.getActivity(), PolicyActivity.class);
                intent.putExtra("is_user_policy", false);
                PrivacyDialogFragment.this.startActivity(intent);
            }
        }), privacyStart, privacyStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both paragraphs are appended after any text the view already holds, with the user policy
        // paragraph first.
        this.tvAgreeContent.append(userPolicyText);
        this.tvAgreeContent.append(privacyText);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan, so
        // neither link would open.
        this.tvAgreeContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.agree, R.id.no_agree})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.agree) {
            if (this.agreeListener != null) {
                this.agreeListener.onAgree();
            }
            // The event name depends on the stage, and it is sent after the listener has run.
            AnalyticsManager.getInstance(getActivity()).trackEvent(this.firstDialog ? "PrivacyAgreeClick" : "ConfirmEnsurePrivacyAgreeClick");
        } else if (id == R.id.no_agree) {
            // Declining the follow-up stage finishes the host activity and returns before dismiss,
            // so the dialog closes together with the activity.
            if (!this.firstDialog) {
                AnalyticsManager.getInstance(getActivity()).trackEvent("ConfirmEnsurePrivacyExitClick");
                getActivity().finish();
                return;
            }
            // Declining the first stage opens the follow-up under the tag privacy_dialog_2, then
            // falls through to dismiss this dialog.
            showPrivacyDialog(getActivity().getSupportFragmentManager(), "privacy_dialog_2", false);
            AnalyticsManager.getInstance(getActivity()).trackEvent("PrivacyDisagreeClick");
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && (context instanceof PrivacyAgreeListener)) {
            this.agreeListener = (PrivacyAgreeListener) context;
        }
    }

    public interface PrivacyAgreeListener {
        void onAgree();
    }

    /**
     * Forwards a span click to the wrapped listener, so each policy action can be written as a
     * plain View.OnClickListener.
     */
    final class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener onClickListener) {
            this.listener = onClickListener;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
