/*
 * Uploads a list of prepared image files to Qiniu one after another and emits their responses as a
 * single list through an RxJava Observable. upload builds the Observable, runs the blocking
 * uploads on the io scheduler, delivers onNext and onCompleted on the Android main thread, and
 * returns the Subscription. Only items flagged by getLoad are sent, and the first non-OK response
 * throws, so later items are not uploaded.
 */
package com.gartatra.dealer.upload;

import com.gartatra.dealer.bean.file.UploadImageInfo;
import com.gartatra.dealer.util.QiniuUploader;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 连续七牛上传封装
 */

public class QiniuUploadTask implements Observable.OnSubscribe {
    private List<UploadImageInfo> images;
    private String token;

    @Override
    public void call(Object o) {
        uploadImages((Subscriber) o);
    }

    public QiniuUploadTask(String fileToken, List<UploadImageInfo> images) {
        this.token = fileToken;
        this.images = images;
    }

    public void uploadImages(Subscriber<? super List<ResponseInfo>> subscriber) {
        List<ResponseInfo> imageKeys = new ArrayList<>();
        for (UploadImageInfo item : images) {
            // Skipped items leave no entry, so the emitted list can be shorter than images and its
            // positions need not match those of images; with no flagged items, an empty list is
            // emitted.
            if(item.getLoad()){
                ResponseInfo result = QiniuUploader.getUploadManager().syncPut(item.getTempFile(), null, token, null);
                if (!result.isOK()) {
                    throw new RuntimeException("文件上传失败");
                }
                imageKeys.add(result);
            }
        }
        subscriber.onNext(imageKeys);
        subscriber.onCompleted();
    }

    public static Subscription upload(String fileToken, List<UploadImageInfo> images, Subscriber<List<ResponseInfo>> subscriber) {
        return Observable.create(new QiniuUploadTask(fileToken, images)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
