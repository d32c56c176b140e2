/*
 * Shows either the user policy or the privacy policy, loaded from the app's assets into a WebView.
 * The choice comes from the boolean "is_user_policy" extra, and the toolbar title follows it.
 * Without the extra, or without an intent, the privacy policy is shown. The toolbar's back icon
 * closes the screen.
 */
package drink.water.keep.health.module.activitys;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

public class PolicyActivity extends BaseActivity {
  @BindView(R.id.webview)
  WebView webview;
  boolean isUserPolicy;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_policy;
  }

  @Override
  public final void initBeforeLayout() {
    Intent intent = getIntent();
    if (intent != null) {
      // isUserPolicy stays false until this line runs, so the title and the page chosen later both
      // depend on this having been read first.
      isUserPolicy = intent.getBooleanExtra("is_user_policy", false);
    }
  }

  @Override
  public final void initViews() {
    toolbar.setTitle(isUserPolicy ? getString(R.string.user_policy) : getString(R.string.privacy_policy));
    toolbar.setTitleTextColor(getResources().getColor(R.color.title_black));
    toolbar.setNavigationIcon(R.mipmap.ic_back);
  }

  @Override
  public final void initListeners() {
  }

  @Override
  public final void initData() {
    // Both pages are local files under the assets folder, so no network access is needed.
    webview.loadUrl(isUserPolicy ? "file:///android_asset/user_policy.html" : "file:///android_asset/privacy_policy.html");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
