/*
 * Handles uncaught exceptions: it shows a toast, waits three seconds, gathers the app version and
 * all Build fields into a Properties set, writes that set with the stack trace to a
 * crash_<millis>.cr file under DateFormats.crashDir, and then kills the process. The public
 * context field must be set before a crash arrives, because the toast and the package lookup both
 * use it. uncaughtException does not call defaultHandler, so handling ends with this class.
 */
package drink.water.keep.health.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import drink.water.keep.health.R;
import drink.water.keep.health.utils.time.DateFormats;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    private Properties info;
    private String crashInfo;

    private CrashHandler() {
        this.info = new Properties();
        this.crashInfo = "";
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            // Single shared instance; info and crashInfo add up inside it across calls.
            instance = new CrashHandler();
        }

        return instance;
    }

    public final void uncaughtException(Thread thread, final Throwable throwable) {
        this.handleException(throwable);
    }

    private boolean handleException(final Throwable throwable) {
        // A null throwable is ignored: nothing is shown, saved or killed.
        if (throwable == null) {
            return true;
        } else {
            throwable.getLocalizedMessage();
            (new Thread() {
                // A Toast needs a thread with a Looper, so this new thread prepares its own and
                // then loops to keep the toast alive while the crashing thread goes on.
                public final void run() {
                    Looper.prepare();
                    Toast.makeText(context, context.getString(R.string.unexpectedly), Toast.LENGTH_LONG).show();
                    throwable.printStackTrace();
                    Looper.loop();
                }
            }).start();

            try {
                // The three-second pause gives the toast time to appear before the process is
                // killed below.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Context context = this.context;

            try {
                PackageManager pm = context.getPackageManager();
                // The version name and code go into info, and crashInfo gains "name.code.", or
                // "not set" when the name is null.
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    this.info.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                    this.info.put("versionCode", "" + pi.versionCode);
                    this.crashInfo = this.crashInfo + (pi.versionName == null ? "not set" : pi.versionName + "." + pi.versionCode + ".");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Reads each declared field of Build and stores its name and string value; a field
            // whose value is null throws in toString and is skipped by the catch.
            Field[] fields = Build.class.getDeclaredFields();
            String buildInfo = "";

            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    this.info.put(field.getName(), field.get(null).toString());
                    buildInfo = buildInfo + field.getName() + " : " + field.get(null) + "  .";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // crashInfo becomes the version prefix followed by the Build dump; saveCrashLog adds
            // the error message at the end.
            buildInfo = this.crashInfo + buildInfo;
            this.crashInfo = buildInfo;
            this.saveCrashLog(throwable);
            Process.killProcess(Process.myPid());
            return true;
        }
    }

    /**
     * Prints the stack trace and then each cause's own trace into one string, stores it under
     * STACK_TRACE, and writes all of info with Properties.store, using the exception message as
     * the header comment. Returns the file name, or null if writing fails.
     */
    private String saveCrashLog(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        String log = writer.toString();
        printWriter.close();
        this.info.put("STACK_TRACE", log);

        try {
            long timestamp = System.currentTimeMillis();
            String fileName = "crash_" + timestamp + ".cr";
            // The path is the directory string joined directly to the name, so crashDir has to end
            // with a separator.
            FileOutputStream output = new FileOutputStream(DateFormats.crashDir + fileName);
            this.info.store(output, ex.getMessage());
            this.crashInfo = this.crashInfo + "error msg : " + ex.getMessage();
            output.flush();
            output.close();
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
