/*
 * Starts a download of the new app package through the platform DownloadManager and returns its id
 * for polling progress. The file lands in the app's external Downloads folder under a fixed name.
 */
package com.gartatra.dealer.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.gartatra.dealer.R;

/**
 * Hands the new app's package to the system's download manager.
 */
public class ApkDownloader {

    /**
     * The file is saved under this name in the folder chosen by setDestinationInExternalFilesDir.
     */
    public static final String APK_NAME = "dealer.apk";

    /**
     * The download's id, or -1 when it could not be started.
     */
    public static long download(Context context, String url) {
        try {
            android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
            request.setTitle(context.getString(R.string.app_name));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            // The notification shows while the download runs and stays after it completes.
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            return manager.enqueue(request);
        } catch (Exception e) {
            return -1;
        }
    }
}
