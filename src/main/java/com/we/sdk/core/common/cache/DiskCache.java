/*
 * open makes a subfolder of the app's cache dir and wraps it, and each key names a file directly
 * inside it. save writes the whole byte array, then trim sums all file sizes and deletes files,
 * oldest-modified first, until the total is no more than maxSize. get only checks that the file
 * exists, and reading it is left to the caller.
 */
package com.we.sdk.core.common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files kept under a named folder of the app's cache dir, one file per key. Saving past maxSize
 * deletes the oldest files first.
 */
public final class DiskCache {
    private final File directory;
    /**
     * A byte limit, compared with the summed File.length of every file.
     */
    private final long maxSize;

    public enum Mode {
        /** In the app's cache dir. */
        DEFAULT
    }

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache open(Context context, String name, Mode mode, long maxSize) {
        File directory = new File(context.getCacheDir(), name);
        directory.mkdirs();
        return new DiskCache(directory, maxSize);
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * The key's file, or null when nothing is saved under it.
     */
    public File get(String key) {
        // The key is used as the file name as given, so it must be a valid name.
        File file = new File(directory, key);
        return file.exists() ? file : null;
    }

    public void save(String key, byte[] data) throws IOException {
        // Replaces any earlier file under the key; try-with-resources closes the stream even when
        // write throws.
        try (OutputStream out = new FileOutputStream(new File(directory, key))) {
            out.write(data);
        }
        // Runs after every save, so even the new file is deleted if the total is still over
        // maxSize once every older file is gone.
        trim();
    }

    private void trim() {
        File[] files = directory.listFiles();
        // listFiles gives null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Worked example: maxSize 100 with an older 60-byte file and a newer 50-byte one totals
        // 110, so the older file goes and 50 remain.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public boolean remove(String key) {
        return new File(directory, key).delete();
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Nothing stays open between calls, so there is nothing to release.
     */
    public void close() {
    }
}
