/*
 * Shows a modal, full-screen reward dialog that counts down before its close button appears,
 * offers a rewarded video once one is ready, and may swap in a full-screen native ad before
 * closing. Instances come from createTimed, setters supply ad ids and listeners, and
 * showInActivity shows the dialog, starts the close countdown and requests the bottom, full-screen
 * and video ads. Close and video-done taps both go through tryShowFullAd, which keeps the dialog
 * open behind a full-screen ad with its own 3-second timer when one has feeds, and otherwise lets
 * the dialog dismiss. The stored activity is set in showInActivity and cleared in dismiss.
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
import android.view.Window;
import android.widget.FrameLayout;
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
import java.util.concurrent.TimeUnit;

/**
 * Red pack dialog
 * Will show following state:
 *  1. close button with timer
 *  2. video button
 *  3. done with and finished video and show full screen ad
 */
public class RedpackDialog extends Dialog {
    /**
     * Host activity handed to the reward video's show call; null before showInActivity and again
     * after dismiss.
     */
    private Activity activity;
    /**
     * Both start as unknown values until createTimed overrides them; adType tags feed ad loads and
     * rewardType tags video loads.
     */
    private AdLoader.AdPosition adType = AdLoader.AdPosition.UNKNOWN;
    private RewardVideoManager.RedpackScene rewardType = RewardVideoManager.RedpackScene.UnKnown;

    /**
     * Seconds before the close button replaces the countdown text; until then onVideoDoneAction
     * ignores taps.
     */
    private static final int CLOSE_TIMER_TOTAL_SEC = 4;

    /**
     * Callback run when the reward video is reported shown; onAction does nothing by default, so
     * subclasses override only what they need.
     */
    public static abstract class  ActionListener {
        public void onAction() {}
    }
    // Check if full ad is loaded
    private AdLoader.NativeFeedLoader fullAdSlot;
    /**
     * Requested in showInActivity only when bottomAdId is non-empty; its callback renders into
     * bottomAdContainer.
     */
    private AdLoader.NativeFeedLoader bottomAdSlot;

    /**
     * Read only by showInActivity, so both must be set before that call; an empty or null id skips
     * that ad's load and leaves its slot null.
     */
    public String fullAdId;
    public String bottomAdId;

    /**
     * The bottom card is made visible only when onBottomAdLoaded reports success.
     */
    @BindView(R.id.bottom_ad_card)
    View bottomAdCardView;
    @BindView(R.id.bottom_ad_container)
    ViewGroup bottomAdContainer;

    /**
     * Its text must parse as an int, because animateCoinCount reads it as the starting value.
     */
    @BindView(R.id.redpack_alert_title_tv)
    TextView coinTV;
    @BindView(R.id.redpack_alert_content_tv)
    TextView contentTV;

    /**
     * Whether closeLayout is visible at show time decides if the close countdown starts; onShown
     * hides it once a video plays.
     */
    @BindView(R.id.redpack_alert_close_layout)
    View closeLayout;
    @BindView(R.id.redpack_alert_close_timer_text)
    TextView closeTimerTextView;
    /**
     * Null when the close layout was hidden at show time, in which case onVideoDoneAction is not
     * held back.
     */
    private CloseCountdownTimer closeTimer;

    @BindView(R.id.redpack_alert_close_btn)
    ImageView closeBtn;

    /**
     * Play and done layouts swap: onReady shows play and hides done, and onShown does the reverse.
     */
    @BindView(R.id.redpack_alert_video_action_rl)
    View videoActionLayout;
    @BindView(R.id.redpack_alert_video_action_play_rl)
    View videoActionPlayLayout;
    @BindView(R.id.redpack_alert_video_action_done_rl)
    View videoActionDoneLayout;
    @BindView(R.id.redpack_alert_video_action_done_text)
    TextView videoActionDoneText;

    /**
     * Kept so a new animateCoinCount call can cancel a running count first.
     */
    private ValueAnimator coinAnimator = null;

    /**
     * Optional handler run on the done tap before the full-screen ad check or dismiss.
     */
    private View.OnClickListener videoDoneClickListener;

    @BindView(R.id.redpack_alert_full_ad_layout)
    ViewGroup fullAdLayout;

    @BindView(R.id.redpack_alert_full_ad_container)
    ViewGroup fullAdContainer;
    @BindView(R.id.redpack_alert_full_ad_close_timer_text)
    TextView fullAdCloseTimerText;
    @BindView(R.id.redpack_alert_full_ad_close_btn)
    View fullAdCloseBtn;

    /**
     * Created anew each time tryShowFullAd succeeds.
     */
    private FullAdCloseTimer fullAdCloseTimer;

    /**
     * Empty or null disables both the preload in showInActivity and the play tap.
     */
    private String videoAdId;
    ActionListener actionListener;

    /**
     * If a full-screen ad is ready the dialog stays open behind it until that overlay's own close
     * button is tapped.
     */
    @OnClick(R.id.redpack_alert_close_btn)
    void onCloseClickedAction() {
        if (tryShowFullAd()) {
            return;
        }
        dismiss();
    }

    /**
     * Taps are ignored while the close countdown runs; afterwards the optional listener runs, then
     * the full-screen ad is shown or the dialog dismisses.
     */
    @OnClick(R.id.redpack_alert_video_action_done_rl)
    void onVideoDoneAction(View view) {
        if (closeTimer != null && !closeTimer.finished) {
            return;
        }
        if (videoDoneClickListener != null) {
            videoDoneClickListener.onClick(view);
        }
        if (tryShowFullAd()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.redpack_alert_video_action_play_rl)
    void onVideoPlayAction() {
        if (TextUtils.isEmpty(videoAdId)) {
            return;
        }
        // Should try to show play ad ONLY
        boolean videoShown = RewardVideoManager.getInstance(videoAdId).show(activity, new RewardVideoManager.PlayListener() {
            @Override
            public void onShown() {
                // With the video on screen the close area and play button go away and the done
                // button is offered, so the user leaves through onVideoDoneAction.
                closeLayout.setVisibility(View.GONE);
                videoActionPlayLayout.setVisibility(View.GONE);
                videoActionDoneLayout.setVisibility(View.VISIBLE);
                // Notify reward
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }

            @Override
            public void onClicked() {
                if (actionListener != null) {
                    ActionListener listener = actionListener;
                }
            }

            @Override
            public void onClosed() {
                if (actionListener != null) {
                    ActionListener listener = actionListener;
                }
            }
        });
        // Load Next ONE
        RewardVideoManager.getInstance(videoAdId).load(AppConfig.getInstance().context, rewardType, null);
        // The load request above is issued whether or not show succeeded; a failed show only adds
        // a toast asking the user to retry later.
        if (!videoShown) {
            ToastUtils.show("视频还在加载中, 请稍后再试");
        }
    }

    @OnClick(R.id.redpack_alert_full_ad_close_btn)
    void onFullAdCloseAction() {
        dismiss();
    }

    /**
     * Both constructors are private, so instances come from createTimed.
     */
    private RedpackDialog(Context ctx) {
        this(ctx, R.style.dialogNoBg);
    }

    /**
     * Inflates the layout, fills the window with a transparent background and binds the views, so
     * every bound field is usable once construction ends; back presses and outside touches do not
     * close the dialog.
     */
    private RedpackDialog(Context ctx, int themeResId) {
        super(ctx, themeResId);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View dialogView = inflater.inflate(R.layout.alert_redpack_dialog, null);
        this.setContentView(dialogView);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Bind this instance to view
        ButterKnife.bind(this, dialogView);

        // Make modal
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public static RedpackDialog createTimed(Context ctx) {
        RedpackDialog dialog = new RedpackDialog(ctx);
        dialog.adType = AdLoader.AdPosition.TIMED_RED_PACK;
        dialog.rewardType = RewardVideoManager.RedpackScene.TimedRedpack;
        return dialog;
    }

    /**
     * @param videoAdId video ad for user request once dialog's shown
     * @param listener video ad result listener
     */
    public final void setActionListener(String videoAdId, ActionListener listener) {
        this.videoAdId = videoAdId;
        this.actionListener = listener;
    }

    /**
     * Set action button text
     * @param text text to show
     * @param listener action listener - notice if listener is NULL, no onClicked indicator will be provided
     */
    public final void setVideoDoneAction(String text, View.OnClickListener listener) {
        // Usable before showing, because the constructor has already bound videoActionDoneText.
        videoActionDoneText.setText(text);
        videoDoneClickListener = listener;
    }

    /**
     * Returns true only when a full slot exists and has feeds; it then reveals the overlay,
     * renders the feed into it and starts the 3-second timer for the overlay's close button.
     */
    private boolean tryShowFullAd() {
        if (fullAdSlot != null && fullAdSlot.hasFeeds()) {
            fullAdLayout.setVisibility(View.VISIBLE);
            fullAdSlot.renderFeed(fullAdContainer);
            this.fullAdCloseTimer = new FullAdCloseTimer();
            this.fullAdCloseTimer.start();
            return true;
        } else {
            return false;
        }
    }

    // KEY method - should 'show'
    public final void showInActivity(Activity activity) {
        // A null or finishing activity skips everything, so no timers start and no ads load.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        this.activity = activity;

        // Show comes first, because onReady below checks isShowing and drops the result when it
        // is false.
        super.show();

        // The countdown runs only when the close area is visible at this point.
        if (closeLayout.getVisibility() == View.VISIBLE) {
            this.closeTimer = new CloseCountdownTimer();
            this.closeTimer.start();
        }
        // Load ads if in
        if (!TextUtils.isEmpty(this.bottomAdId)) {
            // The callback is attached after loadFeedAd returns; onBottomAdLoaded then renders
            // into the bottom card.
            bottomAdSlot = AdLoader.getInstance().loadFeedAd(activity, bottomAdId, AdLoader.buildAlertLayout(), adType);
            bottomAdSlot.callback = this::onBottomAdLoaded;
        }
        if (!TextUtils.isEmpty(this.fullAdId)) {
            // No callback here: the full-screen ad is checked later through hasFeeds when the user
            // taps close or done.
            fullAdSlot = AdLoader.getInstance().loadFeedAd(activity, fullAdId, AdLoader.buildAlertCloseLayout(), adType);
        }

        if (!TextUtils.isEmpty(videoAdId)) {
            // Loading uses the application context from AppConfig, while showing later uses the
            // stored activity.
            RewardVideoManager.getInstance(videoAdId).load(AppConfig.getInstance().context, rewardType,
                    new RewardVideoManager.ReadyCallback() {
                @Override
                public void onReady() {
                    // Enable PLAY button + scale shown animation if dialog still shown
                    if (!isShowing()) {
                        return;
                    }
                    videoActionDoneLayout.setVisibility(View.GONE);
                    videoActionPlayLayout.setVisibility(View.VISIBLE);
                    // Add scale animation, from zero to full height
                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoActionPlayLayout, "scaleY", 0, 1f);
                    // Scales the play button vertically from 0 to 1 over 300 ms.
                    animator.setDuration(300);
                    animator.start();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Until showInActivity runs again the activity field stays null.
        this.activity = null;
    }

    private void onBottomAdLoaded(boolean loaded) {
        // A failed load leaves the bottom card as it was.
        if (loaded) {
            bottomAdCardView.setVisibility(View.VISIBLE);

            // Trigger rendering in the bottom container
            bottomAdSlot.renderFeed(bottomAdContainer);
        }
    }

    /**
     * Builds every integer string from the current text value to newCoin inclusive, then animates
     * a list index over 1 second; e.g. text "10" and newCoin 13 give ["10","11","12","13"] and
     * indexes 0 to 3, and equal values give a one-element list.
     */
    public final void animateCoinCount(int newCoin) {
        if (coinAnimator != null) {
            coinAnimator.cancel();
        }
        // Throws NumberFormatException if the title text is not an integer.
        int existCoin = Integer.valueOf(coinTV.getText().toString());

        // Generate new value list
        ArrayList<String> coinText = new ArrayList<>();
        // Counting down uses step -1 and flips the loop test to >=, so 5 to 2 yields 5, 4, 3, 2.
        int step = newCoin < existCoin ? -1 : 1;
        for (int i = existCoin; step > 0 ? i <= newCoin : i >= newCoin; i += step) {
            // new coin value
            coinText.add(String.valueOf(i));
        }
        // Animating an index rather than the coin value means each number in the list can be
        // displayed; the last index is size minus one.
        coinAnimator = ValueAnimator.ofInt(0, coinText.size() - 1);
        coinAnimator.setDuration(1000);
        // Change text view with value list
        coinAnimator.addUpdateListener((ValueAnimator animation) -> {
            int listIdx = (int)animation.getAnimatedValue();
            coinTV.setText(coinText.get(listIdx));
        });
        coinAnimator.start();
    }

    /**
     * Four-second countdown ticking once a second; finished is read by onVideoDoneAction to hold
     * back the done tap.
     */
    final class CloseCountdownTimer extends CountDownTimer {
        boolean finished = false;
        private CloseCountdownTimer() {
            super(TimeUnit.SECONDS.toMillis(CLOSE_TIMER_TOTAL_SEC), TimeUnit.SECONDS.toMillis(1));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // toSeconds truncates, so 3999 ms remaining displays 3.
            long remainSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            closeTimerTextView.setText(String.valueOf(remainSec));
        }

        @Override
        public void onFinish() {
            finished = true;
            this.cancel();
            // At the end the number gives way to the close button.
            closeTimerTextView.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern over 3 seconds for the close button of the full-screen ad overlay.
     */
    final class FullAdCloseTimer extends CountDownTimer {
        private FullAdCloseTimer() {
            super(TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(1));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long remainSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            fullAdCloseTimerText.setText(String.valueOf(remainSec));
        }

        @Override
        public void onFinish() {
            this.cancel();
            fullAdCloseTimerText.setVisibility(View.GONE);
            fullAdCloseBtn.setVisibility(View.VISIBLE);
        }
    }

}
