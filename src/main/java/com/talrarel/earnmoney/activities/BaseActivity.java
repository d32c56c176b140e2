/*
 * Adds shared UI helpers on top of AbstractActivity: a modal loading dialog built in code, a
 * status bar color setter, and empty defaults for the optional setup hooks, so subclasses must
 * supply only getLayoutId. showLoading and dismissLoading share one loadingDialog field, so at
 * most one loading dialog is held at a time. Resume and pause also fetch the analytics manager
 * instance for the app context.
 */
package com.talrarel.earnmoney.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import drink.water.keep.health.common.AppUtils;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public abstract class BaseActivity extends AbstractActivity {

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsManager.getInstance(AppConfig.getInstance().context);
  }

  @Override public void onPause() {
    super.onPause();
    AnalyticsManager.getInstance(AppConfig.getInstance().context);
  }

  /**
   * Dialog that also exposes its root view, which showLoading sets to the card holding the spinner
   * and message.
   */
  public final class LoadingDialog extends Dialog {
    public View contentView;

    LoadingDialog(Context context) {
      super(context);
    }
  }

  /**
   * The loading dialog currently held, or null when none; showLoading sets it and dismissLoading
   * clears it.
   */
  private LoadingDialog loadingDialog;

  /**
   * loading status UI
   */
  public final void showLoading(String msg) {
    // A second call replaces the visible dialog instead of stacking another one on top.
    if (loadingDialog != null) {
      dismissLoading();
    }

    // The view tree is a rounded card holding a half-transparent black box, which holds a centered
    // vertical column with the spinner above the message.
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);

    // loading spinner
    SpinKitView spinKitView = new SpinKitView(this);
    spinKitView.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
    spinKitView.setColor(Color.WHITE);
    linearLayout.addView(spinKitView);

    // loading message
    TextView textView = new TextView(this);
    textView.setText(msg);
    textView.setTextColor(Color.WHITE);
    linearLayout.addView(textView);

    // Layout params exist only after addView, so the cast and the 16dp top margin must come after
    // the text view is added.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
    layoutParams.setMargins(0, AppUtils.dpToPx(this, 16), 0, 0);

    RelativeLayout relativeLayout = new RelativeLayout(this);
    relativeLayout.addView(linearLayout);
    relativeLayout.setBackgroundColor(0x80000000);

    // The column's params are RelativeLayout params because it was added to the relative layout;
    // that rule centers it in the box.
    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
    rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

    CardView cardView = new CardView(this);
    cardView.setCardBackgroundColor(0x00000000);
    cardView.setCardElevation(0);
    cardView.setRadius(AppUtils.dpToPx(this, 4));

    cardView.addView(relativeLayout);
    // The box first fills the card; after show it is resized to a fixed size below.
    relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

    loadingDialog = new LoadingDialog(this);
    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    loadingDialog.setContentView(cardView);
    // The window background and card are transparent with no elevation, so only the 0x80-alpha
    // black rounded box is visible.
    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    // Neither outside touches nor the back key close it; only dismissLoading does.
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setCancelable(false);

    loadingDialog.contentView = cardView;
    // On a finishing activity the dialog is not shown and a warning is logged, but it is still
    // stored, so dismissLoading still clears it.
    if (!this.isFinishing()) {
      loadingDialog.show();
    } else {
      Log.w("WalkFunActivity", "Cannot display alert when Finishing");
    }

    // Once shown, the box is fixed at 150 by 150 dp, for example 450 by 450 pixels at a density of
    // 3.
    relativeLayout.getLayoutParams().width = AppUtils.dpToPx(this, 150);
    relativeLayout.getLayoutParams().height = AppUtils.dpToPx(this, 150);
  }

  /**
   * Does nothing when no dialog is held, so extra calls have no effect.
   */
  public final void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  public final void setStatusBarColor(int color) {
    // Status bar coloring needs API 21+; on older versions the call changes nothing. The flag lets
    // the window draw the status bar background in the given color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
  }

  /**
   * Empty defaults, so subclasses override only the hooks they use.
   */
  @Override public void readIntentExtras() {

  }

  @Override public void setupViews() {

  }

  @Override public void initData() {

  }
}
