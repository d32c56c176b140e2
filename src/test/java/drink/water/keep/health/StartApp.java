/*
 * Launches the app in Robolectric the way a device would and reports what ends up on screen. start
 * opens the launcher activity, follow keeps opening each activity the current one starts until
 * none is left, setup is optionally tapped through, then show prints the window's visible texts
 * and writes its picture to a PNG. Native graphics mode lets drawing to a Bitmap produce real
 * pixels. Output goes to System.out and to files under target, which must exist for the writes to
 * succeed.
 */
package drink.water.keep.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run (its name does not end in Test):
 * starts the app as its host does (the Application, then the launcher activity, each next screen it opens),
 * prints the screen that shows and writes it to target/screen.png (a dialog on it to target/screen-dialog.png). With -Dstart.setup=true it also goes through the
 * first-run setup (Next with the preset weight, then Agree) before printing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = follow(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // Boolean.getBoolean reads the system property and is true only when it equals true,
        // ignoring case.
        if (Boolean.getBoolean("start.setup")) {
            screen.findViewById(R.id.btn_next).performClick();
            // Lets the click's work, such as showing the dialog, run before the dialog is looked
            // up.
            idle(Duration.ofMillis(100));
            // Expects a dialog fragment after Next; if dialog returns null this throws
            // NullPointerException.
            dialog(screen).getDialog().findViewById(R.id.agree).performClick();
            // Agree may start the next screen, so it is followed the same way as the launch.
            screen = follow(screen);
        }
        // Half a second more so the final screen settles before it is captured.
        idle(Duration.ofMillis(500));
        System.out.println("Screen: " + screen.getClass().getName());
        show(screen.getWindow().getDecorView(), "target/screen.png");
        DialogFragment dialog = dialog(screen);
        // A DialogFragment can be attached without a dialog or with one not showing, so all three
        // are checked.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            System.out.println("Dialog on it: " + dialog.getClass().getName());
            show(dialog.getDialog().getWindow().getDecorView(), "target/screen-dialog.png");
        }
    }

    /**
     * Prints the view's visible texts and writes its picture.
     */
    private static void show(View view, String png) throws Exception {
        printTexts(view);
        // Uses the laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names; an intent without a component makes this throw
        // NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the screen's timers run, then opens each screen it starts in turn.
     */
    private static Activity follow(Activity screen) throws ClassNotFoundException {
        // Three seconds of main-looper time lets each screen's timers, such as a splash delay,
        // fire and start the next screen.
        idle(Duration.ofSeconds(3));
        // Each started intent is taken only once, so the loop stops when a screen starts nothing
        // more.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            screen = open(next);
            idle(Duration.ofSeconds(3));
            next = shadowOf(screen).getNextStartedActivity();
        }
        return screen;
    }

    private static DialogFragment dialog(Activity screen) {
        // Only support-library activities are searched; any other activity gives null.
        if (screen instanceof AppCompatActivity) {
            // Returns the first DialogFragment in the fragment manager's list, whether or not it
            // is showing.
            for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    return (DialogFragment) f;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
