/*
 * Looks up PolicyActivity's required WebView in a root view and stores it in the activity's
 * webview field. unbind clears the field and the stored target, and calling it a second time
 * throws IllegalStateException.
 */
package drink.water.keep.health.module.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drink.water.keep.health.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  private PolicyActivity target;

  public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public final void unbind() {
    PolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
