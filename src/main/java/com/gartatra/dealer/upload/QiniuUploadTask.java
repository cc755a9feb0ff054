package com.gartatra.dealer.upload;

import com.gartatra.dealer.bean.file.UploadImageInfo;
import com.gartatra.dealer.util.QiniuUploader;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import rx.e_2;
import rx.l;
import rx.m;

/**
 * 连续七牛上传封装
 */

public class QiniuUploadTask implements e_2.a {
    private List<UploadImageInfo> images;
    private String token;

    @Override
    public void call(Object o) {
        uploadImages((l) o);
    }

    public QiniuUploadTask(String fileToken, List<UploadImageInfo> images) {
        this.token = fileToken;
        this.images = images;
    }

    /**
     * Uploads one after another on the calling thread. Items whose getLoad() is false are skipped,
     * so the list can be shorter than images. The first failed put throws, and files already
     * uploaded stay stored.
     */
    public void uploadImages(l<? super List<ResponseInfo>> subscriber) {
        List<ResponseInfo> imageKeys = new ArrayList<>();
        for (UploadImageInfo item : images) {
            if(item.getLoad()){
                ResponseInfo result = QiniuUploader.getUploadManager().syncPut(item.getTempFile(), null, token, null);
                if (!result.isOK()) {
                    throw new RuntimeException("文件上传失败");
                }
                imageKeys.add(result);
            }
        }
        // onNext fires once with every response, and only after all uploads succeeded.
        subscriber.onNext(imageKeys);
        subscriber.onCompleted();
    }

    public static m upload(String fileToken, List<UploadImageInfo> images, l<List<ResponseInfo>> subscriber) {
        return e_2.a(new QiniuUploadTask(fileToken, images)).d(rx.g.c.e()).g(rx.g.c.e()).a(rx.a.b.a.a()).b(subscriber);
    }
}
