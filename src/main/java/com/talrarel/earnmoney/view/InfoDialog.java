/*
 * Shows a full-screen, non-cancelable info dialog with a main line and an optional secondary line
 * of text, each with a number that counts up or down to its new value over one second. showWithAds
 * displays the dialog and starts a four-second countdown that replaces the timer text with an OK
 * control when it ends. When primaryAdId is set, it also loads a bottom feed ad and a second feed
 * ad held for the OK step. Tapping OK either shows that second ad in a full-screen layer, whose
 * close control appears after its own three-second countdown, or dismisses the dialog if no ad
 * feeds are ready.
 */
package com.talrarel.earnmoney.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import android.text.TextUtils;

import java.util.ArrayList;

public class InfoDialog extends Dialog {
  @BindView(R.id.info_alert_content_text)
  TextView contentTV;
  @BindView(R.id.info_alert_content_number)
  TextView contentNumberTV;
  @BindView(R.id.info_alert_vice_content_text)
  TextView viceContentTV;
  @BindView(R.id.info_alert_vice_content_number)
  TextView viceContentNumberTV;
  @BindView(R.id.info_alert_done_timer_text)
  TextView doneTimerTV;
  @BindView(R.id.info_alert_done_ok_text)
  TextView doneOkTV;

  // ads configurations
  public String primaryAdId;
  /**
   * Preloaded by showWithAds. It is checked on the OK tap and rendered into fullAdContainer only
   * if it has feeds by then.
   */
  private AdLoader.NativeFeedLoader doneAd;
  /**
   * Rendered into bottomAdContainer by its own callback once loading completes.
   */
  private AdLoader.NativeFeedLoader bottomAd;

  @BindView(R.id.info_alert_content_layout)
  View contentLayout;

  // views
  @BindView(R.id.info_alert_vice_content_layout)
  View viceContentLayout;
  @BindView(R.id.info_alert_full_ad_layout)
  View fullAdLayout;
  @BindView(R.id.info_alert_full_ad_container)
  ViewGroup fullAdContainer;
  @BindView(R.id.info_alert_full_ad_close_timer_text)
  TextView fullAdCloseTimerTV;
  @BindView(R.id.info_alert_full_ad_close_btn)
  View fullAdCloseTV;

  // ads views
  @BindView(R.id.info_alert_bottom_layout)
  View bottomAdLayout;
  @BindView(R.id.info_alert_bottom_ad_container)
  ViewGroup bottomAdContainer;

  // timers
  private DoneCountDownTimer doneTimer;
  /**
   * Created anew on each OK tap that finds ad feeds.
   */
  private FullAdCountDownTimer fullAdTimer;

  // animators
  private ValueAnimator contentAnimator;
  /**
   * Held so a second showViceContent call can cancel a running count before starting a new one;
   * contentAnimator does the same for showContent.
   */
  private ValueAnimator viceContentAnimator;

  public InfoDialog(Context context) {
    // The public entry point always applies the dialogNoBg theme.
    this(context, R.style.dialogNoBg);
  }

  private InfoDialog(Context context, int themeResId) {
    super(context, themeResId);
    // Inflated with no parent, so the window layout set below decides the size; ButterKnife binds
    // against this same view.
    View view = LayoutInflater.from(context).inflate(R.layout.alert_info_dialog, null);
    setContentView(view);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Must follow setContentView. It fills every @BindView field through InfoDialog_ViewBinding
    // and wires the @OnClick methods.
    ButterKnife.bind(this, view);

    // Neither the back press nor an outside touch closes the dialog, so within this class it ends
    // only through the OK or full-ad close actions.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  @OnClick(R.id.info_alert_done_ok_text)
  void onDoneOKClickedAction() {
    boolean closed = false;
    // If the preloaded ad has feeds, the full-ad layer is shown instead of closing, and the close
    // button in that layer then ends the dialog. With no ad ID, a null doneAd, or no feeds yet,
    // the tap dismisses directly.
    if (doneAd != null && doneAd.hasFeeds()) {
      fullAdLayout.setVisibility(View.VISIBLE);
      doneAd.renderFeed(fullAdContainer);
      fullAdTimer = new FullAdCountDownTimer();
      fullAdTimer.start();
      closed = true;
    }

    if (closed) return;
    dismiss();
  }

  @OnClick(R.id.info_alert_full_ad_close_btn)
  void onFullAdClosedAction() {
    dismiss();
  }

  //region alert config
  public final void showContent(String text, int number) {
    contentTV.setText(text);
    // Integer.MIN_VALUE means no number: the number text is cleared and no animation starts.
    if (number == Integer.MIN_VALUE) {
      contentNumberTV.setText(null);
      return;
    }

    // Stops a count still running from a previous call, so two animators never write to the same
    // text.
    if (contentAnimator != null) {
      contentAnimator.cancel();
    }

    try {
      // Counts from the number currently shown. Empty or non-numeric text throws here and falls to
      // the catch, which just sets the target number; after a MIN_VALUE call the text is empty, so
      // the next call jumps straight to its value.
      int current = Integer.valueOf(contentNumberTV.getText().toString());
      final ArrayList<String> array = new ArrayList<>();
      // Builds every value between the two ends, inclusive. For example, 3 to 7 gives 3,4,5,6,7, 5
      // to 2 gives 5,4,3,2, and equal values give a single entry.
      int step = number >= current ? 1 : -1;
      for (int i = current; step > 0 ? i <= number : i >= number; i += step) {
        array.add(String.valueOf(i));
      }

      // The animator runs over list indices 0 to size-1 in one second, so a larger gap shows more
      // values per second. For 3 to 7 it moves through indices 0 to 4.
      contentAnimator = ValueAnimator.ofInt(0, array.size() - 1);
      contentAnimator.setDuration(1000);
      // Each frame shows the string at the animated index, so the last frame lands on number.
      contentAnimator.addUpdateListener(animation -> updateContentNumber(array, animation));
      contentAnimator.start();
    } catch (Exception ex) {
      ex.printStackTrace();
      contentNumberTV.setText(String.valueOf(number));
      return;
    }
  }

  private void updateContentNumber(ArrayList<String> array, ValueAnimator animation) {
    // The animated value is an Integer from ofInt, unboxed here to index the prepared list.
    int index = (int) animation.getAnimatedValue();
    contentNumberTV.setText(array.get(index));
  }

  public final void showViceContent(String text, int number) {
    // Unlike showContent, this also makes the secondary layout visible.
    viceContentLayout.setVisibility(View.VISIBLE);
    viceContentTV.setText(text);
    // Follows the same MIN_VALUE, parsing and counting rules as showContent, applied to
    // viceContentNumberTV with its own animator.
    if (number == Integer.MIN_VALUE) {
      viceContentNumberTV.setText(null);
      return;
    }

    if (viceContentAnimator != null) {
      viceContentAnimator.cancel();
    }

    try {
      int current = Integer.valueOf(viceContentNumberTV.getText().toString());
      final ArrayList<String> array = new ArrayList<>();
      int step = number >= current ? 1 : -1;
      for (int i = current; step > 0 ? i <= number : i >= number; i += step) {
        array.add(String.valueOf(i));
      }

      viceContentAnimator = ValueAnimator.ofInt(0, array.size() - 1);
      viceContentAnimator.setDuration(1000);
      viceContentAnimator.addUpdateListener(animation -> updateViceNumber(array, animation));
      viceContentAnimator.start();
    } catch (Exception ex) {
      ex.printStackTrace();
      viceContentNumberTV.setText(String.valueOf(number));
      return;
    }
  }

  private void updateViceNumber(ArrayList<String> array, ValueAnimator animation) {
    int index = (int) animation.getAnimatedValue();
    viceContentNumberTV.setText(array.get(index));
  }
  // endregion

  public final void showWithAds(Activity context) {
    // A null or finishing activity makes this return without showing the dialog, starting timers
    // or loading ads.
    if (context == null) return;
    if (context.isFinishing()) return;

    // super.show is called directly, so the timer and ads start only through this method.
    super.show();

    // Starts the four-second countdown that ends by revealing the OK control.
    doneTimer = new DoneCountDownTimer();
    doneTimer.start();

    // primaryAdId must be set before this call. When it is empty, no ads load, doneAd stays null
    // and OK simply dismisses.
    if (!TextUtils.isEmpty(primaryAdId)) {
      AdLoader.getInstance();
      bottomAd = AdLoader.loadFeedAd(context, primaryAdId, AdLoader.buildAlertLayout(), AdLoader.AdPosition.INFO_ALERT);
      // The callback shows and fills the bottom layout only when complete is true; a failed load
      // leaves the layout unchanged.
      bottomAd.callback = new AdLoader.FeedCallback() {
        @Override
        public final void onComplete(boolean complete) {
          if (complete) {
            bottomAdLayout.setVisibility(View.VISIBLE);
            bottomAd.renderFeed(bottomAdContainer);
          }
        }
      };
    }
    // Loads the ad shown on OK. No callback is set, so onDoneOKClickedAction checks hasFeeds at
    // tap time and skips the ad if it is not ready.
    if (!TextUtils.isEmpty(primaryAdId)) {
      AdLoader.getInstance();
      doneAd = AdLoader.loadFeedAd(context, primaryAdId, AdLoader.buildAlertCloseLayout(), AdLoader.AdPosition.INFO_ALERT);
    }
  }

  /**
   * Counts down the four seconds before the OK control is shown, ticking once per second.
   */
  final class DoneCountDownTimer extends CountDownTimer {
    // region Constructor
    private DoneCountDownTimer() {
      // set default time to 4 seconds.
      super(4000, 1000);
    }
    // endregion

    // region Actions
    @Override
    public final void onTick(long millisUntilFinished) {
      // Whole seconds left, by integer division; for example, 2999 ms shows as "2s".
      long second = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
      String timerString = String.valueOf(second) + "s";
      doneTimerTV.setText(timerString);
    }
    @Override
    public final void onFinish() {
      cancel();

      // Swaps the countdown text for the OK control, which is what lets the user leave the dialog.
      doneTimerTV.setVisibility(View.GONE);
      doneOkTV.setVisibility(View.VISIBLE);
    }

    // endregion
  }

  /**
   * Runs for three seconds after the full-screen ad appears, before its close control is shown.
   */
  final class FullAdCountDownTimer extends CountDownTimer {
    // region Constructor
    private FullAdCountDownTimer() {
      // set default time to 3 seconds.
      super(3000, 1000);
    }
    // endregion

    // region Actions
    @Override
    public final void onTick(long millisUntilFinished) {
      // Shows bare seconds, without the "s" suffix the done timer uses.
      long second = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
      fullAdCloseTimerTV.setText(String.valueOf(second));
    }
    @Override
    public final void onFinish() {
      cancel();

      // Replaces the countdown with the close control that calls onFullAdClosedAction.
      fullAdCloseTimerTV.setVisibility(View.GONE);
      fullAdCloseTV.setVisibility(View.VISIBLE);
    }

    // endregion
  }
}
