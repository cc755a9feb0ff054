package com.gartatra.dealer.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.gartatra.dealer.util.AppLog;
import com.gartatra.dealer.util.QiniuUploader;
import com.gartatra.dealer.util.StorageUtil;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Compresses each image (a landscape image to at most 1080 wide, a portrait or square one to at
 * most 1920 high, turned upright by its EXIF orientation, JPEG quality 90) and uploads it to Qiniu
 * one after the other. Emits the upload results in the order of the images and completes; any
 * failure ends in onError. Without a token it first fetches one (GET timestamp, then GET
 * fileToken). It blocks, so subscribe on an IO scheduler.
 */
public class ImageCompressUploader implements Observable.OnSubscribe<List<ResponseInfo>> {

    private static final String TAG = ImageCompressUploader.class.getSimpleName();
    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;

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
        try {
            String uploadToken = TextUtils.isEmpty(token)
                    ? DealerCarImageUploader.fetchFileToken(DealerCarImageUploader.fetchTimestamp()) : token;
            for (Uri image : images) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                File file = StorageUtil.createTempImageFile();
                tempFiles.add(file);
                compress(image, file);
                ResponseInfo info = QiniuUploader.getUploadManager().syncPut(file, null, uploadToken, null);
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

    private void compress(Uri image, File target) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(resolver, image, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("无法读取图片：" + image);
        }
        float scale = width > height
                ? Math.min(1f, (float) MAX_WIDTH / width)
                : Math.min(1f, (float) MAX_HEIGHT / height);
        // Decodes at the largest power-of-two reduction that stays at least as big as the target.
        int sampleSize = 1;
        while (sampleSize * 2 * scale <= 1f) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = decode(resolver, image, options);
        if (decoded == null) {
            throw new IOException("无法读取图片：" + image);
        }

        Matrix matrix = new Matrix();
        float remaining = scale * sampleSize;
        if (remaining < 1f) {
            matrix.postScale(remaining, remaining);
        }
        int rotation = readRotation(resolver, image);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap compressed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(target)) {
            if (!compressed.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("图片压缩失败：" + image);
            }
        } finally {
            if (compressed != decoded) {
                compressed.recycle();
            }
            decoded.recycle();
        }
    }

    @Nullable
    private static Bitmap decode(ContentResolver resolver, Uri image, BitmapFactory.Options options) throws IOException {
        try (InputStream in = resolver.openInputStream(image)) {
            if (in == null) {
                throw new FileNotFoundException(image.toString());
            }
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Degrees to turn the image clockwise to show it upright; 0 when its EXIF can't be read.
     */
    private static int readRotation(ContentResolver resolver, Uri image) {
        try (InputStream in = resolver.openInputStream(image)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
