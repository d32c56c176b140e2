/*
 * Confirmation dialog shown after a doubled reward. show() stores the isNormalTips flag in the
 * arguments, and initViews reads it back. initData uses the flag to switch the layout into its
 * success state: it hides the left money block and the double button, shows the right block with
 * +100 or +500, and logs a click event named by the flag. Both the close icon and the OK button
 * only dismiss.
 */
package drink.water.keep.health.module.dialog;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.model.TextHolder;

public class DoubleMoneyDialogFragment extends BaseDialogFragment {
    private boolean normalTips;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_1)
    LinearLayout doubleMoney;

    @BindView(R.id.btn_2)
    TextView okBtn;

    @BindView(R.id.dialog_bg)
    ImageView dialogBg;

    @BindView(R.id.right_layout)
    ConstraintLayout rightMoneyLayout;

    @BindView(R.id.left_layout)
    ConstraintLayout leftMoneyLayout;

    @BindView(R.id.tv_content_2)
    TextView doubleCoin2;

    /**
     * Passing the flag through arguments rather than a field lets it survive the fragment being
     * recreated from its saved state.
     */
    public static void show(FragmentManager fragmentManager, String tag, boolean normalTips) {
        DoubleMoneyDialogFragment fragment = new DoubleMoneyDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNormalTips", normalTips);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public final boolean usePrivacyLayout() {
        return false;
    }

    @Override
    public final void initViews() {
        // A missing key reads as false, which selects the 500 text and the FinishDrink event name.
        normalTips = getArguments().getBoolean("isNormalTips");
    }

    @Override
    public final void initData() {
        // Posts an earn_coin TextHolder to the default EventBus each time initData runs.
        EventBus.getDefault().post(new TextHolder("earn_coin"));

        leftMoneyLayout.setVisibility(View.GONE);
        rightMoneyLayout.setVisibility(View.VISIBLE);
        doubleMoney.setVisibility(View.GONE);
        okBtn.setText(getString(R.string.double_money_ok));
        okBtn.setBackground(getResources().getDrawable(R.drawable.bg_double_coin_button_border));
        tvTitle.setText(getString(R.string.double_money_success));
        // true shows add_100, false shows add_500.
        doubleCoin2.setText(getString(normalTips ? R.string.add_100 : R.string.add_500));
        dialogBg.setBackground(getResources().getDrawable(R.mipmap.pic_dialog_fan_bei));
        AnalyticsManager.getInstance(getActivity()).trackEvent(normalTips ? "DrinkRewardDialogDoubleClick" : "FinishDrinkDialogDoubleClick");
    }

    @OnClick({R.id.iv_close, R.id.btn_2})
    public void onClick() {
        dismiss();
    }
}
