/*
 * Shows a full-screen, non-cancelable reward popup that counts a coin total, offers a rewarded
 * video, and carries up to two native feed ads. Callers create it through newLuckyTurntable,
 * assign the public ad id fields and optional listeners, then call showIn, which starts the close
 * countdown and begins loading each ad that has an id. The ad load callbacks reveal the bottom ad
 * card and the video button only once their content is ready. Closing takes two steps when the
 * full ad has content: the first close or done click shows that ad over the dialog, and only the
 * ad's own close button dismisses.
 */
package com.talrarel.earnmoney.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import android.text.TextUtils;
import com.talrarel.earnmoney.util.ToastUtils;

import java.util.ArrayList;
import drink.water.keep.health.analytics.AnalyticsManager;

public class RewardCoinDialog extends Dialog {

    /**
     * Scene and placement stay at their unknown values unless a factory method sets them; showIn
     * and onVideoPlayActionClicked pass them to the ad loaders.
     */
    private RewardVideoManager.RedpackScene adType = RewardVideoManager.RedpackScene.UnKnown;
    private AdLoader.AdPosition adPlacement = AdLoader.AdPosition.UNKNOWN;

    @BindView(R.id.custom_dialog_video_action_layout) public View videoActionLayout;
    @BindView(R.id.custom_dialog_video_action_play_rl) public View videoActionPlayLayout;
    @BindView(R.id.custom_dialog_video_action_done_rl) public View videoActionDoneLayout;
    @BindView(R.id.custom_dialog_more_action_card) View moreActionCard;
    @BindView(R.id.custom_dialog_top_action_text) TextView moreActionTV;

    @BindView(R.id.custom_dialog_coin_text) TextView coinTV;
    @BindView(R.id.custom_dialog_title_text) public TextView titleView;

    @BindView(R.id.custom_dialog_bottom_ad_container) ViewGroup bottomAdContainer;
    @BindView(R.id.custom_dialog_bottom_ad_card) View bottomLayout;
    @BindView(R.id.custom_dialog_close_layout) public View closeLayout;
    @BindView(R.id.custom_dialog_close_timer_text) TextView closeTimerTextView;
    @BindView(R.id.custom_dialog_close_btn) ImageView closeBtn;

    @BindView(R.id.full_ad_layout) ViewGroup fullAdLayout;
    @BindView(R.id.full_ad_container) ViewGroup fullAdContainer;
    @BindView(R.id.full_ad_close_timer_text) TextView fullAdCloseTimerText;
    @BindView(R.id.full_ad_close_btn) View fullAdCloseBtn;

    /**
     * Set by showIn and set back to null when the close, done or full-ad close buttons dismiss;
     * the video play handler passes it to the ad manager.
     */
    private Activity activity;
    private CloseTimer closeTimer;
    private FullAdCloseTimer fullAdTimer;
    private AdLoader.NativeFeedLoader bottomAd;
    private AdLoader.NativeFeedLoader fullAd;

    /**
     * These ids must be assigned before showIn, which reads them once; a null or empty id skips
     * that ad entirely.
     */
    public String videoAdId;
    public String bottomAdId;
    public String fullAdId;

    /**
     * Kept so that a new animateCoins call can cancel a count still in progress before it starts
     * the next one.
     */
    private ValueAnimator coinAnimator = null;

    /**
     * Called from the video's PlayListener.onShown callback when set; a null value is allowed.
     */
    public VideoDoneListener doneListener;

    /**
     * Only factory: creates the dialog with the lucky-turntable scene and placement, which the
     * private constructors leave at their unknown values.
     */
    public static RewardCoinDialog newLuckyTurntable(Context context) {
        RewardCoinDialog dialog = new RewardCoinDialog(context);
        dialog.adType = RewardVideoManager.RedpackScene.LuckyTurntable;
        dialog.adPlacement = AdLoader.AdPosition.LUCKY_TURNTABLE;
        return dialog;
    }

    private RewardCoinDialog(Context context) {
        this(context, R.style.dialogNoBg);
    }

    /**
     * Inflates the layout, stretches the transparent window to fill the screen and binds the
     * annotated views; back and touch-outside cancelling are both turned off, so the dialog closes
     * only through its own buttons.
     */
    private RewardCoinDialog(Context context, int style) {
        super(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_reward_coin_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void showIn(Activity activity) {
        // A finishing activity cannot host a dialog window, so nothing is shown or loaded.
        if (activity.isFinishing()) {
            return;
        }

        this.activity = activity;
        super.show();

        // The close countdown runs only when the close row is visible at show time; CloseTimer
        // reveals the close button when it finishes.
        if (closeLayout.getVisibility() == View.VISIBLE) {
            closeTimer = new CloseTimer();
            closeTimer.start();
        }

        if (!TextUtils.isEmpty(bottomAdId)) {
            AdLoader.getInstance();
            bottomAd = AdLoader.loadFeedAd(activity, bottomAdId, AdLoader.buildAlertLayout(), AdLoader.AdPosition.REWARD_COIN);
            // The bottom card is revealed only from this callback, and only when loading
            // succeeded.
            bottomAd.callback = this::showBottomAd;
        }

        if (!TextUtils.isEmpty(fullAdId)) {
            AdLoader.getInstance();
            // The full ad is loaded now but rendered only later, by showFullAd, when the user
            // tries to close.
            fullAd = AdLoader.loadFeedAd(activity, fullAdId, AdLoader.buildAlertCloseLayout(), adPlacement);
        }

        if (!TextUtils.isEmpty(videoAdId)) {
            RewardVideoManager.getInstance(videoAdId).load(activity, adType, new RewardVideoManager.ReadyCallback() {
                @Override
                public final void onReady() {
                    // The ad may become ready after the dialog was dismissed, so the views are
                    // touched only while it is showing; the animation grows the video row
                    // vertically from zero to full height about its center over half a second.
                    if (isShowing()) {
                        videoActionLayout.setVisibility(View.VISIBLE);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500L);
                        videoActionLayout.startAnimation(scaleAnimation);
                    }
                }
            });
        }
    }

    private void showBottomAd(boolean ok) {
        if (ok) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomAd.renderFeed(bottomAdContainer);

            // Grows the card vertically from zero height to full over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "scaleY", 0, 1);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Builds every intermediate value between the number on screen and target, then lets a
     * one-second int animator choose an index into that list on each frame. Example: shown 3 and
     * target 6 give [3,4,5,6] and the animator runs from 0 to 3; a target equal to the shown value
     * gives a one-item list and a 0 to 0 animation.
     */
    public final void animateCoins(int target) {
        if (coinAnimator != null) {
            coinAnimator.cancel();
        }

        // The coin text must hold a plain integer, otherwise Integer.valueOf throws
        // NumberFormatException.
        int current = Integer.valueOf(coinTV.getText().toString());
        ArrayList animTexts = new ArrayList<String>();
        // The step direction lets the loop count down as well as up, and the inclusive bound puts
        // both end values in the list.
        int step = target >= current ? 1 : -1;

        while (step > 0 ? current <= target : current >= target) {
            animTexts.add(String.valueOf(current));
            current += step;
        }

        coinAnimator = ValueAnimator.ofInt(0, animTexts.size() -1);
        coinAnimator.setDuration(1000);
        coinAnimator.addUpdateListener(animation -> updateCoinText(animTexts, animation));
        coinAnimator.start();
    }

    private void updateCoinText(ArrayList animTexts, ValueAnimator animation) {
        int index = (int) animation.getAnimatedValue();
        coinTV.setText((String) animTexts.get(index));
    }

    @OnClick(R.id.custom_dialog_close_btn) void onCloseAction() {
        // When the full ad has content it is shown instead of dismissing, and that screen's own
        // button later closes the dialog.
        if (showFullAd()) return;

        dismiss();
        activity = null;
    }

    @OnClick(R.id.custom_dialog_video_action_done_rl) void onDoneAction() {
        if (showFullAd()) return;

        dismiss();
        activity = null;
    }

    @OnClick(R.id.custom_dialog_video_action_play_rl) void onVideoPlayActionClicked() {
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("SpinnerResultDoubleClick");

        if (!TextUtils.isEmpty(videoAdId)) {
            // show reports whether a video was ready; a new load starts afterwards either way so
            // the next tap has a fresh ad, and a toast asks the user to wait when nothing played.
            boolean loaded = RewardVideoManager.getInstance(videoAdId).show(activity, new RewardVideoManager.PlayListener() {
                @Override
                public void onShown() {
                    // Once the video shows, the close row is hidden and the play button gives way
                    // to the done button, so leaving goes through onDoneAction.
                    closeLayout.setVisibility(View.GONE);
                    videoActionPlayLayout.setVisibility(View.GONE);
                    videoActionDoneLayout.setVisibility(View.VISIBLE);
                    if (doneListener != null) doneListener.onDone();
                }

                @Override
                public void onClicked() {
                }

                @Override
                public void onClosed() {
                }
            });
            RewardVideoManager.getInstance(videoAdId).load(AppConfig.getInstance().context, adType, null);
            if (!loaded) ToastUtils.show("视频还在加载中, 请稍后再试");
        }
    }

    /**
     * Clicking the card dismisses the dialog first and then forwards the click to the given
     * listener.
     */
    public final void setMoreAction(String title, View.OnClickListener listener) {
        moreActionTV.setText(title);
        moreActionCard.setOnClickListener(v -> onMoreActionClicked(listener, v));
    }

    private void onMoreActionClicked(View.OnClickListener listener, View v) {
        dismiss();
        listener.onClick(v);
    }

    @OnClick(R.id.full_ad_close_btn) void onFullAdCloseAction() {
        dismiss();
        activity = null;
    }

    /**
     * Returns true when it took over the close action and false when the caller should dismiss;
     * FullAdCloseTimer reveals the full ad's close button after three seconds.
     */
    private boolean showFullAd() {
        if (fullAd != null && fullAd.hasFeeds()) {
            fullAdLayout.setVisibility(View.VISIBLE);
            fullAd.renderFeed(fullAdContainer);
            fullAdTimer = new FullAdCloseTimer();
            fullAdTimer.start();
            return true;
        }
        return false;
    }

    /**
     * Four-second countdown with one-second ticks; the seconds text uses integer division, so 2999
     * ms remaining shows 2.
     */
    final class CloseTimer extends CountDownTimer {
        private CloseTimer() {
            super(4_000, 1000L);
        }

        @Override public final void onTick(long msecRemainer) {
            final long secRemainer = msecRemainer / 1000L;
            closeTimerTextView.setText(String.valueOf(secRemainer));
        }

        @Override public final void onFinish() {
            cancel();
            closeTimerTextView.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
        }
    }
    final class FullAdCloseTimer extends CountDownTimer {
        private FullAdCloseTimer() {
            super(3_000, 1000L);
        }

        @Override public final void onTick(long msecRemainer) {
            final long secRemainer = msecRemainer / 1000L;
            fullAdCloseTimerText.setText(String.valueOf(secRemainer));
        }

        @Override public final void onFinish() {
            cancel();
            fullAdCloseTimerText.setVisibility(View.GONE);
            fullAdCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Abstract with an empty onDone, so callers subclass it and override only what they need.
     */
    public static abstract class VideoDoneListener {
        public void onDone() {
        }
    }

}
