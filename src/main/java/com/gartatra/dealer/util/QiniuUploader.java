package com.gartatra.dealer.util;

import com.qiniu.android.storage.UploadManager;

/**
 * The one Qiniu upload manager of the app; uploads go to the storage of the token's bucket.
 */
public class QiniuUploader {

    private static UploadManager uploadManager;

    public static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }
}
