package com.gartatra.dealer.util;

import com.gartatra.dealer.app.AppConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * The one Qiniu upload manager of the app; uploads go to the storage of the token's bucket, or to
 * the upload host the settings name (AppConfig.uploadHost).
 */
public class QiniuUploader {

    private static UploadManager uploadManager;

    public static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = AppConfig.uploadHost == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{AppConfig.uploadHost})).useHttps(false).build());
        }
        return uploadManager;
    }
}
