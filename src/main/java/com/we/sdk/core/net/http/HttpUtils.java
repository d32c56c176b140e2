/*
 * Static helpers for the HTTP layer: choosing a response charset with UTF-8 as fallback, appending
 * query parameters to a URL, draining a stream into a byte array and checking for an active Wi-Fi
 * or mobile connection.
 */
package com.we.sdk.core.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;

public final class HttpUtils {

    /**
     * Returns the media type's charset, or UTF-8 when the media type is null or names none.
     */
    public static Charset charsetOf(MediaType mediaType) {
        Charset charset = (mediaType != null) ? mediaType.charset(UTF8) : UTF8;
        if (charset == null) {
            charset = UTF8;
        }
        return charset;
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");


    // ----------------------------------------------

    public static String buildUrl(String path, Map<String, Object> params) {
        // Parameters are appended in map iteration order. '?' starts the query unless the path
        // already has one, and '&' joins the rest. Only values are URL-encoded, so {k: "a b"} on
        // "/s" gives "/s?k=a+b". Entries with an empty name are skipped. Every value must be
        // non-null, because toString is called on it first.
        StringBuilder b = new StringBuilder(path);
        if ((params == null) || (params.size() == 0)) {
            return path;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue().toString();
            if (!TextUtils.isEmpty(name)) {
                if (b.indexOf("?") == -1) {
                    b.append("?");
                } else {
                    b.append("&");
                }
                try {
                    b.append(name + "=" + URLEncoder.encode(value, UTF8.name()));
                } catch (Exception e) {

                }
            }
        }
        return b.toString();
    }

    // --------------------------------------------

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // Reads until end of stream in 4096-byte chunks; the input stream is left open for the
        // caller to close.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        copyStream(inputStream, byteBuffer);
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    private static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte buf[] = new byte[4096];
        int r;
        while ((r = from.read(buf)) != -1) {
            to.write(buf, 0, r);
        }
    }

    // --------------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi and mobile count; an active network of any other type, or no active network,
        // gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && (info.getType() == ConnectivityManager.TYPE_WIFI ||
                info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    // --------------------------------------------

}
