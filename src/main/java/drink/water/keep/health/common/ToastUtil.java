/*
 * Shows short toasts through one cached Toast, so a new message replaces the current text rather
 * than queueing another toast. The cached Toast keeps the context of the first caller.
 */
package drink.water.keep.health.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
  private static Toast toast;

  public static void show(Context context, String text) {
    showToast(context, text);
  }

  public static void show(Context context, int resId) {
    showToast(context, context.getResources().getString(resId));
  }

  private static void showToast(Context context, String text) {
    if (toast == null) {
      toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    } else {
      toast.setText(text);
    }
    toast.show();
  }

}
