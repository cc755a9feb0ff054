/*
 * Reads one download's state from the platform DownloadManager into a small value holder. The
 * platform class is written with its full name because this class has the same simple name. Only
 * the first row matching the id is used.
 */
package com.gartatra.dealer.updater;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads a download's progress from the system's download manager.
 */
public class DownloadManager {

    /**
     * Status is one of android.app.DownloadManager's STATUS_ values, or 0 when the download is
     * unknown.
     */
    public static DownloadStatus getDownloadStatus(Context context, long downloadId) {
        // The fields start at 0, so an unknown id or an empty cursor gives status 0 with 0 bytes.
        DownloadStatus status = new DownloadStatus();
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The cursor is closed by try-with-resources. A null cursor is allowed by the check below.
        try (Cursor cursor = manager.query(new android.app.DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status.status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                status.downloadedBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The platform reports -1 here while the size is unknown, so check that it is
                // above 0 before dividing. For example, 512000 of 1024000 bytes is 50%.
                status.totalBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        }
        return status;
    }

    /**
     * Only getDownloadStatus sets these fields; callers can only read them.
     */
    public static class DownloadStatus {
        private int status;
        private long downloadedBytes;
        private long totalBytes;

        public int getStatus() {
            return status;
        }

        public long getDownloadedBytes() {
            return downloadedBytes;
        }

        public long getTotalBytes() {
            return totalBytes;
        }
    }
}
