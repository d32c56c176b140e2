/*
 * Fetches the whole response body of an image URL into memory through HttpURLConnection. Every
 * failure surfaces as an IOException, which the engine catches.
 */
package com.we.sdk.core.common.imageloader.core.download;

import android.content.Context;

import com.we.sdk.core.net.http.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image's bytes over HTTP.
 */
public final class BaseImageDownloader {
    private final Context context;

    public BaseImageDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public byte[] download(String imageUri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUri).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        try {
            // Integer division keeps only the status class. 200 and 204 pass, while 304 or 404
            // throw.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("Image answer " + connection.getResponseCode() + ": " + imageUri);
            }
            try (InputStream in = connection.getInputStream()) {
                return HttpUtils.readBytes(in);
            }
        } finally {
            // Runs after the body is read or after an error is thrown, so the connection is
            // released either way.
            connection.disconnect();
        }
    }
}
