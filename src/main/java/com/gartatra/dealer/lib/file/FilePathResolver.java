package com.gartatra.dealer.lib.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * What the content resolver knows of a picked file: its path on disk, its name and its size.
 * A file:// Uri is answered from the file itself.
 */
public class FilePathResolver {

    /**
     * The file's path, or "" when the provider does not tell it.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = query(context, uri, MediaStore.MediaColumns.DATA);
        return path == null ? "" : path;
    }

    public static String getDisplayName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        return query(context, uri, OpenableColumns.DISPLAY_NAME);
    }

    /**
     * The size in bytes, 0 when unknown.
     */
    public static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        String size = query(context, uri, OpenableColumns.SIZE);
        try {
            return size == null ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String query(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
