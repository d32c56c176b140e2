/*
 * Reads a whole file as UTF-8 text and turns any failure into an empty result.
 */
package com.we.sdk.core.internal.utils;

import com.we.sdk.core.net.http.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * The file's UTF-8 text, or "" when it can't be read.
     */
    public static String readFile(File file) {
        // Try-with-resources closes the stream on both paths. Callers cannot tell an empty file
        // from a missing or unreadable one, since both give "".
        try (InputStream in = new FileInputStream(file)) {
            return new String(HttpUtils.readBytes(in), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
