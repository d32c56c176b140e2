/*
 * Shows a web page given by the INTERACT_URL extra inside an InteractAdFragment and mirrors page
 * titles into the nav bar. Back navigation first walks the web view's history. Once the history is
 * exhausted, the back key, the nav back and home buttons and the action bar home item all go
 * through showAdOrExit. It shows a preloaded interstitial when one is ready and finishes after it
 * closes, or finishes at once.
 */
package com.talrarel.earnmoney.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.AdLoader;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.AdUnitConfig;
import com.talrarel.earnmoney.fragments.InteractAdFragment;
import android.text.TextUtils;
import com.talrarel.earnmoney.util.ThreadUtils;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public class InteractAdActivity extends BaseActivity {

  /**
   * Created in setupViews; the nav handlers and onKeyDown read its webView, so they rely on
   * setupViews having run.
   */
  private InteractAdFragment fragment;
  private AdLoader.InterstitialLoader interactAd;

  @BindView(R.id.interact_container) RelativeLayout interactContainer;
  @BindView(R.id.interact_nav_title_tv) TextView navTitleView;

  private String interactUrl;

  /**
   * Steps back through the page history before leaving the screen.
   */
  @OnClick(R.id.interact_nav_back_iv) void onNavBackAction() {
    if (fragment.webView.canGoBack()) {
      fragment.webView.goBack();
    } else {
      showAdOrExit();
    }
  }

  @OnClick(R.id.interact_nav_home_iv) void onNavHomeAction() {
    showAdOrExit();
  }

  /**
   * Static, so it is shared by all instances; nothing in this class assigns it.
   */
  private static String fromSource;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsManager.getInstance(AppConfig.getInstance().context);
    if ("from_main_step".equals(fromSource)) {
    }
  }

  @Override public final int getLayoutId() {
    return R.layout.act_interact_layout;
  }

  /**
   * Runs from AbstractActivity.onCreate before the layout is set; a missing extra leaves
   * interactUrl null, and loadUrl then does nothing.
   */
  @Override public final void readIntentExtras() {
    super.readIntentExtras();
    Intent intent = getIntent();
    if (intent != null) {
      this.interactUrl = intent.getStringExtra("INTERACT_URL");
    }
  }

  @Override public final void setupViews() {
    super.setupViews();
    this.fragment = new InteractAdFragment();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.interact_container, this.fragment)
        .commit();

    // Titles reported by the fragment are shown in the nav bar text view.
    fragment.listener = s -> setTitle(s);

    AdLoader.getInstance();
    RewardConfigProvider.getInstance();
    // The interstitial is requested up front so it can be ready when the user leaves.
    this.interactAd = AdLoader.loadInterstitial(this, AdUnitConfig.createDefault().taskSubPageExitFullUnit, AdLoader.InterstitialScene.INTERACT_AD);
    // The fragment commit above is applied asynchronously, and the URL load is posted 10 ms later
    // instead of running here.
    ThreadUtils.postDelayed(() -> loadUrl(), 10L);
  }

  private void setTitle(String title) {
    this.navTitleView.setText(title);
  }

  private void loadUrl() {
    if (!TextUtils.isEmpty(this.interactUrl)) {
      this.fragment.loadUrl(this.interactUrl);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      showAdOrExit();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The back key is always consumed by returning true, so the default back handling never finishes
   * the activity directly.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.fragment.webView.canGoBack()) {
        this.fragment.webView.goBack();
      } else {
        showAdOrExit();
      }
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  private void showAdOrExit() {
    // If there is no ad or it is not ready yet, the activity finishes at once.
    if (this.interactAd != null && this.interactAd.ad.isReady()) {
      this.interactAd.show(this);
      // The close listener is set right after show; when the ad closes, exit finishes the
      // activity.
      this.interactAd.closeListener = () -> exit();
    } else {
      finish();
    }
  }

  private void exit() {
    this.finish();
  }
}
