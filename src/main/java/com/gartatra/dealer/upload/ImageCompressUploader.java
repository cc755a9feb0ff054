package com.gartatra.dealer.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartatra.dealer.util.AppLog;
import com.gartatra.dealer.util.QiniuUploader;
import com.gartatra.dealer.util.StorageUtil;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Compresses each image as DealerCarImageUploader does (at most 1080 wide or 1920 high, turned
 * upright, JPEG quality 90) and uploads it to Qiniu one after the other. Emits the upload results
 * in the order of the images and completes; any failure ends in onError. Without a token it first
 * fetches one (GET timestamp, then GET fileToken). It blocks, so subscribe on an IO scheduler.
 */
public class ImageCompressUploader implements Observable.OnSubscribe<List<ResponseInfo>> {

    private static final String TAG = ImageCompressUploader.class.getSimpleName();

    private final Context context;
    @Nullable
    private final String token;
    private final List<Uri> images;

    public ImageCompressUploader(Context context, List<Uri> images) {
        this(context, null, images);
    }

    /**
     * @param token the Qiniu upload token; null or empty fetches one first
     */
    public ImageCompressUploader(Context context, @Nullable String token, List<Uri> images) {
        this.context = context.getApplicationContext();
        this.token = token;
        this.images = new ArrayList<>(images);
    }

    @Override
    public void call(Subscriber<? super List<ResponseInfo>> subscriber) {
        List<ResponseInfo> results = new ArrayList<>();
        List<File> tempFiles = new ArrayList<>();
        DealerCarImageUploader compressor = new DealerCarImageUploader(context, null);
        try {
            String uploadToken = TextUtils.isEmpty(token)
                    ? DealerCarImageUploader.fetchFileToken(DealerCarImageUploader.fetchTimestamp()) : token;
            for (Uri image : images) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                File file = StorageUtil.createTempImageFile();
                tempFiles.add(file);
                CompressedImage compressed = compressor.compressImage(context, image, file);
                if (compressed == null) {
                    throw new IOException("图片压缩失败：" + image);
                }
                ResponseInfo info = QiniuUploader.getUploadManager().syncPut(compressed.getFile(), null, uploadToken, null);
                if (!info.isOK()) {
                    throw new IOException("文件上传失败：" + info.error);
                }
                results.add(info);
            }
        } catch (Exception e) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
            return;
        } finally {
            for (File file : tempFiles) {
                if (!file.delete()) {
                    AppLog.logDebug(TAG, "删除临时文件失败：" + file.getAbsolutePath());
                }
            }
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(results);
            subscriber.onCompleted();
        }
    }
}
