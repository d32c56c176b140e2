/*
 * Reward dialog shown after a drink: the isNormalTips argument decides whether the layout's own
 * texts stay or a congratulations text replaces them. It offers a reward-video button that grants
 * coins and a native feed ad area. initViews reads the flag and logs drink-count milestones.
 * initData relies on that flag to pick texts and event names, shows the double-money button once a
 * reward video is ready, and starts the feed ad whose callback reveals the ad area. Every click
 * ends in dismiss. btn_2 goes to the static RewardListener, which every instance shares and the
 * last setter or attaching context replaces.
 */
package drink.water.keep.health.module.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;

import org.greenrobot.eventbus.EventBus;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.model.Flag;

public class DMWDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_1)
    LinearLayout doubleMoney;

    @BindView(R.id.btn_2)
    TextView earnMoreMoney;

    @BindView(R.id.ads_layout)
    ViewGroup adsLayout;

    private AdLoader.NativeFeedLoader adHelper;

    /**
     * Static, so one listener serves all instances; whichever of setRewardListener or onAttach ran
     * last wins.
     */
    private static RewardListener rewardListener;

    /**
     * True for normal tips; selects 100 rather than 500 coins and the analytics event names.
     */
    boolean normalTips;

    @Override
    public final boolean usePrivacyLayout() {
        return false;
    }

    @Override
    public final void initViews() {
        // getArguments must be non-null here; a missing key reads as false.
        normalTips = getArguments().getBoolean("isNormalTips");

        // track the drink-count milestones
        switch (DrinkInfoOperate.getInstance().utilNowMarkSuccessTime()) {
            case 3:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("DrinkTimes", "3");
                break;
            case 5:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("DrinkTimes", "5");
                break;
            case 8:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("DrinkTimes", "8");
                break;
            case 10:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("DrinkTimes", "10");
                break;
            case 13:
                AnalyticsManager.getInstance(getActivity()).trackEventWithEntryPoint("DrinkTimes", "13");
                break;
            // Any other count, for example 4, logs nothing.
            default:
                break;
        }
    }

    @Override
    public final void initData() {
        AnalyticsManager.getInstance(getActivity()).trackEvent(normalTips ? "DrinkRewardDialogShow" : "FinishDrinkDialogShow");
        // Only the non-normal case overrides the layout's texts, with the congratulations title
        // and the 500 text.
        if (!normalTips) {
            tvTitle.setText(getString(R.string.congratulations));
            tvContent.setText(getString(R.string.drink_water_give_money_500));
        }

        // When a video is already loaded, the button animates in at once; otherwise it appears
        // from the load callback. That callback may run after the views are cleared, which is why
        // showDoubleMoneyAnimation checks doubleMoney for null.
        if (RewardVideoManager.getInstance("REWARD_AD_UNIT_ID").isReady()) {
            showDoubleMoneyAnimation();
        } else {
            RewardVideoManager.getInstance("REWARD_AD_UNIT_ID").load(getActivity(), RewardVideoManager.RedpackScene.Drink, new RewardVideoManager.ReadyCallback() {
                @Override
                public void onReady() {
                    showDoubleMoneyAnimation();
                }
            });
        }
        AdLoader.getInstance();
        // Maps each native-ad asset to a view id inside ad_native_dialog_bottom_layout, which the
        // loader renders for the DRINK position.
        adHelper = AdLoader.loadFeedAd(getActivity(), "NATIVE_AD_UNIT_ID", new NativeAdLayout.Builder().setLayoutId(R.layout.ad_native_dialog_bottom_layout)
            .setTitleId(R.id.textview_title).setSubTitleId(R.id.textview_subtitle).setBodyId(R.id.textview_body)
            .setCallToActionId(R.id.button_call_to_action).setIconLayoutId(R.id.layout_icon)
            .setMediaViewLayoutId(R.id.layout_mediaview).setAdChoicesLayoutId(R.id.layout_adchoices)
            .setRatingBarId(R.id.ratingbar).setRatingTextViewId(R.id.textview_rating)
            .setPriceId(R.id.textview_price).setStoreId(R.id.textview_store).build(), AdLoader.AdPosition.DRINK);
        // The callback is attached after loadFeedAd returns; showAdsLayout acts only on success.
        adHelper.callback = (success) -> showAdsLayout(success);
    }

    @OnClick({R.id.iv_close, R.id.btn_1, R.id.btn_2})
    public void onClick(View v) {
        // iv_close matches no case and just falls through to dismiss.
        switch (v.getId()) {
            case R.id.btn_1:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A ready video is shown, and on reward it records 100 or 500 coins and posts
                    // a Flag carrying normalTips. If no video is ready, a load starts with no
                    // callback, so this click only dismisses.
                    if (RewardVideoManager.getInstance("REWARD_AD_UNIT_ID").isReady()) {
                        RewardVideoManager.getInstance("REWARD_AD_UNIT_ID").show(getActivity(), new RewardVideoManager.PlayListener() {
                            @Override
                            public void onRewarded() {
                                CoinRecordQuery.getInstance().addCoinRecord(normalTips ? 100 : 500, 202);
                                EventBus.getDefault().post(new Flag(normalTips));
                            }
                        });
                    } else {
                        RewardVideoManager.getInstance("REWARD_AD_UNIT_ID").load(getActivity(), RewardVideoManager.RedpackScene.Drink, null);
                    }
                }
                break;
            case R.id.btn_2:
                if (rewardListener != null) {
                    rewardListener.onReward();
                }
                break;
        }
        // Runs for every click, including right after btn_1 starts the video.
        dismiss();
    }

    public static void setRewardListener(RewardListener rewardListener) {
        DMWDialogFragment.rewardListener = rewardListener;
    }

    public interface RewardListener {
        void onReward();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RewardListener) {
            rewardListener = (RewardListener) context;
        }
    }

    /**
     * Grows the button vertically from scale 0 to 1 over 300 ms; the null check skips it once the
     * views are unbound.
     */
    final void showDoubleMoneyAnimation() {
        if (doubleMoney != null) {
            doubleMoney.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(doubleMoney, "scaleY", 0.f, 1);
            animator.setDuration(300);
            animator.start();
        }
    }

    private void showAdsLayout(boolean success) {
        // The load can finish after the dialog closed and its views were unbound.
        if (success && adsLayout != null) {
            adsLayout.setVisibility(View.VISIBLE);
            // The ad is rendered into adsLayout before the same 300 ms vertical grow animation
            // plays.
            adHelper.renderFeed(adsLayout);
            ObjectAnimator animator = ObjectAnimator.ofFloat(adsLayout, "scaleY", 0.f, 1);
            animator.setDuration(300);
            animator.start();
        }
    }
}
