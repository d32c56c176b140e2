/*
 * Shows a rating dialog whose single action button changes meaning with the stars: a five-star
 * rating keeps it as a store-page link, and anything lower turns it into a feedback email. show
 * builds and displays the dialog and wires the handlers, which share the dialog, the button and
 * the shouldRate flag it sets up, so show must run first. The action button dismisses the dialog,
 * stores first_rate_us as false, then launches the store page or an email chooser.
 */
package drink.water.keep.health.module.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;

public final class RateUsDialog {
    private AlertDialog dialog;
    private TextView positiveButton;
    private ImageView cancelButton;
    /**
     * Reset to true on each show, so with no rating change the action button opens the store page.
     */
    private Boolean shouldRate;

    public final void show(Context context) {
        shouldRate = true;
        // The context must be an Activity, because it is cast to one before showing.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_rate_us,
                null);
        this.dialog = new AlertDialog.Builder(context, R.style.RateAlertDialogStyle).setOnDismissListener(RateUsDialog::onDialogDismiss).create();
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCanceledOnTouchOutside(false);
        // Custom content view with horizontal spacing
        this.dialog.setView(view, 40, 0, 40, 0);
        ((RatingBar) view.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(this::onRatingChanged);
        this.cancelButton = view.findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(this::onCancelClick);
        this.positiveButton = view.findViewById(R.id.positive_button);
        this.positiveButton.setOnClickListener(clicked -> onPositiveClick(context, clicked));
        // When the activity is finishing the dialog is built and wired but never shown.
        if (!((Activity) context).isFinishing()) {
            this.dialog.show();
        }
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is truncated, so only a full five counts: 4.5 becomes 4 and switches the
        // button to feedback.
        if (((int) rating) == 5) {
            this.positiveButton.setText(R.string.rate_us_upper);
            this.shouldRate = true;
            return;
        }
        this.positiveButton.setText(R.string.feed_back_upper);
        this.shouldRate = false;
    }

    private static void onDialogDismiss(DialogInterface dialogInterface) {
    }

    private void onCancelClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onPositiveClick(Context context, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stored before either branch, so the flag is cleared on both paths and whether or not the
        // launch succeeds.
        AppUtils.saveBoolean(context, "first_rate_us", false);
        if (shouldRate) {
            Context viewContext = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + viewContext.getPackageName()));
            // Targets the store app directly only when it is installed; otherwise any handler for
            // the web URL may open it.
            if (AppUtils.isPackageInstalled(viewContext, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            try {
                viewContext.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Context viewContext = view.getContext();
            // The subject is the app name and the body is the system info text from AppUtils.
            Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"}).setType("message/rfc822").putExtra(Intent.EXTRA_SUBJECT, viewContext.getResources().getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, AppUtils.getSystemInfo(viewContext));
            if (AppUtils.isPackageInstalled(viewContext, "com.google.android.gm")) {
                intent.setPackage("com.google.android.gm");
            }
            try {
                viewContext.startActivity(Intent.createChooser(intent, "Select email application."));
            } catch (Exception e) {
            }
        }
    }
}
