/*
 * Static helpers for hashing files, byte arrays and strings into hex text, reading and writing
 * default shared preferences, querying the package manager and converting units. Most methods
 * catch failures and return null, an empty string or false instead of throwing. The preference
 * writers use commit, so each write finishes before the method returns.
 */
package com.b.a.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.icu.uac.StringDecoder;
import drink.water.keep.health.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AppUtils {

    /**
     * Uppercase table used only by toHex; hashBytes and hashString use Integer.toHexString, which
     * gives lowercase digits.
     */
    private static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Feeds the file to the digest in 1024-byte chunks and returns uppercase hex. A missing file
     * or any other failure returns null.
     */
    public static String hashFile(String fileName) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = new FileInputStream(fileName);
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            int numRead = 0;
            while ((numRead = in.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            in.close();
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
            return null;
        }
    }

    private static String toHex(byte[] buffer) {
        StringBuilder s = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // Masking before shifting avoids sign extension. Example: byte 0xAB (-85) & 0xf0 =
            // 0xA0, and >>> 4 gives 10, which is 'A'; then & 0x0f gives 11, which is 'B'.
            s.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);
            s.append(HEX_DIGITS[buffer[i] & 0x0f]);
        }
        return s.toString();
    }

    private static String hashBytes(byte[] data) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(""));
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
            // Returns an empty string, not null, when the algorithm is unavailable.
            return "";
        }
        byte[] hash = digest.digest(data);
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // & 0xff maps the byte into 0..255, so -1 becomes 255, which is "ff". Bytes below 0x10
            // give a single digit from toHexString (0x0a gives "a"), so only for those a fixed
            // prefix is appended first.
            int b = hash[i] & 0xff;
            if (b < 0x10) {
                hexString.append(StringDecoder.decode(""));
            }
            hexString.append(Integer.toHexString(b));
        }
        return hexString.toString();
    }

    public static String hashString(String s) {
        if (TextUtils.isEmpty(s)) {
            // Null or empty input gives null, while a missing algorithm gives "", so callers can
            // tell the two apart.
            return null;
        }

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(""));
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
            return "";
        }
        char[] chars = s.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits of each char, so U+0141 is hashed as 0x41, the
            // same byte as 'A'.
            bytes[i] = (byte) chars[i];
        }
        byte[] hash = digest.digest(bytes);
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            int b = hash[i] & 0xff;
            if (b < 0x10) {
                hexString.append(StringDecoder.decode(""));
            }
            hexString.append(Integer.toHexString(b));
        }
        return hexString.toString();
    }

    /**
     * Every preference helper here uses the app's default preferences file, so all their keys
     * share one namespace.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putLong(key, value).commit();
    }

    public static long readLong(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 for a missing key; RemoteConfigManager relies on this so that its first
        // refresh fetches.
        return preferences.getLong(key, 0);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Presence is judged by whether the lookup throws NameNotFoundException; the
            // permissions flag only adds detail that is not read.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static void putTrue(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(key, true).commit();
    }

    public static boolean readBoolean(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.75 gives 27.5, plus 0.5 gives 28.0, so the result is 28.
        return (int) (dp * density + 0.5f);
    }

    private static String readStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            // The bytes are decoded once at the end, so a character split across two reads stays whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = stream.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            stream.close();
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            return bytes.toString();
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
            return null;
        }
    }

    public static String readAsset(Context context, String name) {
        try {
            // open throws for a missing asset, which is caught and returns null; getValue treats
            // that as "no local value".
            return readStream(context.getAssets().open(name));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null for an app with no launcher activity.
            // addFlags then throws NullPointerException, which is caught and returns false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK is required when startActivity is called from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo =
                context.getPackageManager().queryIntentActivities(intent, 0);
        // True only when at least one activity matches the intent.
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return false;
        }
        return true;
    }

    public static String getPackageIdentifier(Context context) {
        try {
            return context.getPackageName() + StringDecoder.decode("");
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    public static Intent resolveRandomActivityIntent(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        // Collects the class names of every activity that handles the action and picks one at
        // random. It returns an explicit intent naming that class inside this app's own package,
        // or null when the list is empty or the query fails.
        try {
            Intent intent = new Intent(action);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            List<String> acts = new ArrayList<>();
            for (ResolveInfo info : list) {
                if (info != null && info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.name)) {
                    acts.add(info.activityInfo.name);
                }
            }
            if (!acts.isEmpty()) {
                int count = acts.size();
                // Example: with three names, nextInt(3) gives an index from 0 to 2; the generator
                // is seeded from the current time.
                String act = acts.get(new Random(System.currentTimeMillis()).nextInt(count));
                intent = new Intent(action);
                intent.setClassName(context.getPackageName(), act);
                return intent;
            }
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return null;
    }

    public static String getSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed; any failure, including an empty array,
            // falls through to "".
            byte[] cert = packageInfo.signatures[0].toByteArray();
            return hashBytes(cert);
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return "";
    }

    public static String getSystemSetting(Context context) {
        try {
            // Settings.System.getString returns null for an unset setting; only an exception
            // produces "".
            return Settings.System.getString(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            int appFlags = appInfo.flags;
            // The debuggable bit comes from the manifest's application flags.
            return (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getString(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key has never been stored.
        return preferences.getString(key, null);
    }

}
