package com.gartatra.dealer.util;

import com.gartatra.dealer.app.AppConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * The one Qiniu upload manager of the app; uploads go to the storage of the token's bucket, or to
 * the host that AppConfig.uploadHost names.
 */
public class QiniuUploader {

    private static UploadManager uploadManager;

    public static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            Configuration.Builder config = new Configuration.Builder();
            if (AppConfig.uploadHost != null) {
                config.zone(new FixedZone(new String[]{AppConfig.uploadHost})).useHttps(false);
            }
            uploadManager = new UploadManager(config.build());
        }
        return uploadManager;
    }
}
