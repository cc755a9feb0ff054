/*
 * Measures and empties the app's internal and external cache folders. Size and deletion both walk
 * the folder trees recursively, and the total is written as B, KB or MB for display.
 */
package com.gartatra.dealer.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache folders (images, downloads).
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        // The external cache folder can be null, for example when storage is unmounted. folderSize
        // counts it as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // For example, 1536 bytes gives "1.50KB" and 3145728 bytes gives "3.00MB". Locale.CHINA
        // writes a dot as the decimal sign.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A file adds its length and a folder adds the sizes of its children. A folder whose listing
     * is null counts as 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Only the contents are removed; the cache folders themselves stay. Children are emptied
     * first, so each folder is empty when delete is called on it.
     */
    private static void deleteContents(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // For a plain file listFiles gives null, so this returns at once and the file is then
            // deleted.
            deleteContents(child);
            child.delete();
        }
    }
}
