/*
 * Compresses the images of a vehicle-loan application and uploads them to Qiniu cloud storage,
 * acting as an RxJava source that emits one result set of image URLs. call() first gets a server
 * timestamp and then an upload token, caching the token in a field so a task instance fetches it
 * only once, and then passes each image slot through uploadImageObject. A String is returned
 * unchanged and null becomes a default value. A Uri is downsampled, rotated by its EXIF
 * orientation, re-encoded as JPEG into a temp file and uploaded synchronously. The temp files are
 * tracked in a list shared across the whole call and deleted in its finally block. Every network
 * call is synchronous, so subscribing blocks the subscribing thread.
 */
package com.gartatra.dealer.bean.dealer.order;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.gartatra.dealer.constants.Constants;
import com.gartatra.dealer.app.AppState;
import com.gartatra.dealer.app.WebUrls;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.upload.CompressedImage;
import com.gartatra.dealer.upload.DealerCarImageUploader;
import com.gartatra.dealer.util.AppLog;
import com.gartatra.dealer.util.QiniuUploader;
import com.gartatra.dealer.util.StorageUtil;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.service.CommonService;
import com.gartatra.dealer.lib.file.FilePathResolver;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * 车贷申请-上传云端-影像资料
 */

public class UploadCreditInfoImageTask implements Observable.OnSubscribe<UploadCreditInfoImageResultSet> {
    /**
     * The log tag is taken from DealerCarImageUploader's simple name, so this task's log lines
     * appear under that class name.
     */
    private static final String TAG = DealerCarImageUploader.class.getSimpleName();
    private final Context context;
    private final UploadCreditInfoImageSet carImageSet;
    /**
     * Always true, so doSample always computes a target size and scale before decoding.
     */
    private final boolean sample = true;
    /**
     * Holds the Qiniu upload token; call() fetches a new one only while this is empty.
     */
    private String token;
    /**
     * Upper bounds for the longer side of the decoded image; doSample reads these fields, while
     * getSampleSize's parameters of the same names shadow them.
     */
    private final int maxWidth = 1080;
    private final int maxHeight = 1920;

    public UploadCreditInfoImageTask(Context context, UploadCreditInfoImageSet carImageSet) {
        this.context = context;
        this.carImageSet = carImageSet;
    }

    /**
     * Makes a blocking Retrofit call and accepts the result only when the HTTP call succeeded, the
     * body is non-null and its code is 200; any other outcome becomes an IOException.
     */
    private Long getTimeStamp() throws IOException {
        CommonService client = RetrofitClient.Companion.service(CommonService.class);
        Response<BaseResponse<Long>> execute = client.timestampSync().execute();
        BaseResponse<Long> body = execute.body();
        if (execute.isSuccessful() && body != null && body.getCode() == 200) {
            return body.getData();
        } else {
            throw new IOException("获取时间戳失败");
        }
    }

    /**
     * Stores the timestamp in AppState before requesting the token with it, and applies the same
     * success rule as getTimeStamp.
     */
    private String getFileServiceToken(Long timestamp) throws IOException {
        AppState.setStartTime(timestamp);
        CommonService client = RetrofitClient.Companion.service(CommonService.class);
        Response<BaseResponse<String>> execute = client.fileTokenSync(timestamp).execute();
        BaseResponse<String> body = execute.body();
        if (execute.isSuccessful() && body != null && body.getCode() == 200) {
            return body.getData();
        } else {
            throw new IOException("获取七牛TOKEN失败");
        }
    }

    @Override
    public void call(Subscriber<? super UploadCreditInfoImageResultSet> subscriber) {
        if (TextUtils.isEmpty(this.token)) {
            try {
                Long timeStamp = getTimeStamp();
                this.token = getFileServiceToken(timeStamp);
            } catch (IOException e) {
                // The IOException is rethrown unchecked from call() instead of being passed to
                // subscriber.onError, and no image work starts.
                throw new RuntimeException("获取七牛token失败");
            }
        }

        UploadCreditInfoImageResultSet resultSet = new UploadCreditInfoImageResultSet();
        // Every temp file created by uploadImageObject is added here before compression, so the
        // finally block can remove it even when a later step throws.
        List<File> tempFiles = new ArrayList<>();//临时生成的图片文件
        try {
            // The eight fixed slots are uploaded one after another; the first exception stops the
            // rest, and onNext is then never reached.
            resultSet.setIdCardFrontImg(uploadImageObject(carImageSet.getIdCardFrontImg(), tempFiles));
            resultSet.setIdCardBackImg(uploadImageObject(carImageSet.getIdCardBackImg(), tempFiles));
            resultSet.setDrivingLicenseOriginalImg(uploadImageObject(carImageSet.getDrivingLicenseOriginalImg(),
                    tempFiles));
            resultSet.setDrivingLicenseCopyImg(uploadImageObject(carImageSet.getDrivingLicenseCopyImg(),
                    tempFiles));
            resultSet.setBankCardFrontImg(uploadImageObject(carImageSet.getBankCardFrontImg(),
                    tempFiles));
            resultSet.setBankCardBackImg(uploadImageObject(carImageSet.getBankCardBackImg(), tempFiles));
            resultSet.setApplicationFrontImg(uploadImageObject(carImageSet.getApplicationFrontImg(),
                    tempFiles));
            resultSet.setApplicationBackImg(uploadImageObject(carImageSet.getApplicationBackImg(),
                    tempFiles));

            List<?> otherImg = carImageSet.getOtherImg();
            // A null or empty list yields null in the result, not an empty list.
            if (otherImg != null && otherImg.size() != 0) {
                ArrayList<String> otherImgList = new ArrayList<>(otherImg.size());
                int i = 0;
                for (Object otherImage : otherImg) {
                    // Because i always equals the list's current size, add(i++, …) simply appends,
                    // keeping the uploaded URLs in input order.
                    otherImgList.add(i++, uploadImageObject(otherImage, tempFiles));
                }
                resultSet.setOtherImg(otherImgList);
            } else {
                resultSet.setOtherImg(null);
            }

            // Runs only after every slot has succeeded, so the subscriber gets exactly one
            // complete result set.
            subscriber.onNext(resultSet);
            subscriber.onCompleted();
        } catch (IOException e) {
            // Only the IOException from temp-file creation is wrapped here; RuntimeExceptions from
            // compression or upload pass through unchanged.
            throw new RuntimeException("创建文件失败");
        } finally {
            // A failed delete is only logged, so a file can be left behind without affecting the
            // result.
            for (File tempFile : tempFiles) {
                if (tempFile.delete()) {
                    AppLog.logDebug(TAG, "删除临时文件：" + tempFile.getAbsolutePath());
                } else {
                    AppLog.logDebug(TAG, "删除临时文件失败：" + tempFile.getAbsolutePath());
                }
            }
        }
    }

    //上传一张图片并获得图片路径
    private String uploadImageObject(Object imageObject,
                                     List<File> tempFiles) throws IOException {
        // The image object's runtime type decides the path it takes; any type other than null,
        // String or Uri is rejected.
        String imageStoragePath;
        if (imageObject == null) {
            // An empty slot becomes Constants.defaultValue, with no file created and no upload.
            imageStoragePath = Constants.defaultValue;
        } else if (imageObject instanceof String) {
            imageStoragePath = (String) imageObject;
        } else if (imageObject instanceof Uri) {
            Uri imageUri = (Uri) imageObject;
            File tempFile = createTempFile();
            // The file is registered before doSample runs, so it is deleted even when compression
            // fails.
            tempFiles.add(tempFile);

            CompressedImage rs = doSample(context, imageUri, tempFile);
            if (rs != null) {
                imageStoragePath = uploadImage(rs);
            } else {
                // doSample returns null when the Uri cannot be opened, is not an image, or cannot
                // be decoded or saved; each of these ends here.
                throw new RuntimeException("压缩失败");
            }
        } else {
            throw new RuntimeException("图片对象类型错误");
        }
        return imageStoragePath;
    }

    //上传一张图片
    private String uploadImage(CompressedImage rs) {
        //上传至七牛云（此过程阻塞）
        ResponseInfo responseInfo = QiniuUploader.getUploadManager().syncPut(rs.getFile(), null,
                this.token,
                null);

        // syncPut blocks until Qiniu answers; with no key given, the key is read from the response
        // JSON and turned into a public URL by WebUrls.getImageUrl.
        String accessUrl;
        if (responseInfo.isOK()) {
            accessUrl = WebUrls.getImageUrl(responseInfo.response.optString("key"));
        } else {
            throw new RuntimeException("文件上传失败");
        }
        return accessUrl;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 and reports compress()'s result; any stream
     * exception yields false, and the stream is closed on every path.
     */
    private boolean saveBitmap2File(Bitmap bitmap, File targetFile) {
        FileOutputStream fileOutputStream = null;
        boolean isSuccess;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    private File createTempFile() throws IOException {
        return StorageUtil.createTempImageFile();
    }

    //inSampleSize为2的幂次
    private int getSampleSize(int sourceWidth,
                              int sourceHeight,
                              int maxWidth,
                              int maxHeight) {
        int sampleSize;
        int uhalfHeight;
        int uhalfwidth;
        // The early exit tests the literal 1080 and 1920, with height against 1080 and width
        // against 1920, rather than the maxWidth and maxHeight arguments.
        if (sourceHeight <= 1080 && sourceWidth <= 1920) {//不足最大尺寸，无需压缩
            sampleSize = 1;
        } else {
            sampleSize = 1;
            uhalfHeight = sourceHeight / 2;
            uhalfwidth = sourceWidth / 2;
            // Doubles the sample size while both half-dimensions still exceed the target. For
            // 4000x3000 with target 1080x810, the halves are 2000 and 1500; at 1 both exceed, so
            // it becomes 2; 1500/2=750 is not above 810, so it returns 2.
            while (uhalfHeight / sampleSize > maxHeight && uhalfwidth / sampleSize > maxWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * @return 压缩后的文件
     */
    @Nullable
    private CompressedImage doSample(Context context,
                                     Uri imageUri,
                                     File file) {
        // Prefers the resolver's display name and falls back to the Uri's last path segment.
        String imageName = FilePathResolver.getDisplayName(context, imageUri);
        if (TextUtils.isEmpty(imageName)) {
            imageName = imageUri.getLastPathSegment();
        }

        ParcelFileDescriptor pfd;
        try {//若文件不存在，则退出
            ContentResolver contentResolver = context.getContentResolver();
            // A null descriptor or a FileNotFoundException means the source is missing, and null
            // is returned.
            pfd = contentResolver.openFileDescriptor(imageUri, "r");
            if (pfd == null) {
                return null;
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        // The same descriptor is used for the bounds decode, the full decode and the EXIF read.
        FileDescriptor fd = pfd.getFileDescriptor();

        long originalImageSize = getUriFileSize(context, imageUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        CompressedImage rs;

        //此刻获取图片信息
        Rect rect = new Rect();
        // With inJustDecodeBounds set, this call only fills outWidth, outHeight and outMimeType.
        BitmapFactory.decodeFileDescriptor(fd, rect, options);//得到Bitmap尺寸信息
        String mimeType = options.outMimeType;
        // The method gives up only when both the file size and the decoded width are zero, closing
        // the descriptor first.
        if (originalImageSize == 0 && options.outWidth == 0) {//如果是非图片文件，则直接退出
            StorageUtil.closeQuietly(pfd);
            return null;
        }

        if (originalImageSize == 0) {
            // A rough estimate used only for the log line: 4000x3000 gives 4,000,000 bytes, logged
            // as "3M".
            originalImageSize = options.outWidth * options.outHeight / 3;//粗略计算
            AppLog.logDebug(TAG, "原文件大小：" + getFileSize(originalImageSize));
        }

        try {
            Matrix matrix = new Matrix();
            if (sample) {
                int sourceWidth = options.outWidth;
                int sourceHeight = options.outHeight;

                //根据规则进行采样
                int targetWidth;
                int targetHeight;
                // The longer side is capped and the other side is scaled to keep the aspect ratio;
                // a square image takes the else branch and is capped at 1920. For 4000x3000, the
                // width becomes 1080 and the height 1080*3000/4000 = 810.
                if (sourceWidth > sourceHeight) {
                    targetWidth = Math.min(sourceWidth, maxWidth);
                    targetHeight = targetWidth * sourceHeight / sourceWidth;
                } else {
                    targetHeight = Math.min(sourceHeight, maxHeight);
                    targetWidth = sourceWidth * targetHeight / sourceHeight;
                }

                int inSampleSize = getSampleSize(sourceWidth,
                        sourceHeight,
                        targetWidth, targetHeight);
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;

                // The ratio of the target size to the subsampled size: for 4000x3000 with sample
                // size 2, min(810/1500, 1080/2000) = 0.54.
                float scale = Math.min((float) targetHeight / (sourceHeight / inSampleSize),
                        (float) targetWidth / (sourceWidth / inSampleSize));
                //仅缩小，不放大
                float mScaleX;
                float mScaleY;
                // For an image already within bounds, such as 800x600, the scale is 1, so it is
                // decoded at full size with no matrix scaling.
                if (scale >= 1) {
                    options.inSampleSize = 1;
                    mScaleX = mScaleY = 1f;
                } else {
                    mScaleX = (float) targetWidth / (sourceWidth / inSampleSize);
                    mScaleY = (float) targetHeight / (sourceHeight / inSampleSize);
                }
                // The scale is set first, and the EXIF rotation below is post-concatenated, so a
                // single createBitmap applies both.
                matrix.postScale(mScaleX, mScaleY);//设置缩放比例
            }

            Bitmap result = BitmapFactory.decodeFileDescriptor(fd, rect, options);

            //处理照片旋转角度
            FileInputStream fis = new FileInputStream(fd);
            android.support.media.ExifInterface exifInterface = new android.support.media.ExifInterface(fis);
            int orientationInt = exifInterface.getAttributeInt(
                    android.support.media.ExifInterface.TAG_ORIENTATION,
                    android.support.media.ExifInterface.ORIENTATION_NORMAL);
            // Only the 90, 180 and 270 rotations change the matrix; mirrored or transposed
            // orientations are left as stored.
            switch (orientationInt) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                default:
                    break;
            }

            //缩放即旋转
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // The temp file becomes the upload source only when the transformed bitmap was saved;
            // the MIME type comes from the bounds decode.
            if (result != null && saveBitmap2File(result, file)) {
                rs = new CompressedImage(imageName, mimeType, file);
            } else {
                rs = null;
            }
        } catch (Exception e) {
            // A failure in decoding, EXIF reading or saving gives null, which uploadImageObject
            // turns into a RuntimeException.
            e.printStackTrace();
            rs = null;
        } finally {
            // Closes the descriptor on every path once the bounds check has passed.
            StorageUtil.closeQuietly(pfd);
        }
        return rs;
    }

    //获取文件大小
    private long getUriFileSize(Context context, Uri uri) {
        // When the resolver reports zero, the size is read from the resolved file path;
        // File.length() gives 0 for a missing file, which lets doSample fall back to its estimate.
        long originalFileSize = FilePathResolver.getFileSize(context, uri);
        if (originalFileSize == 0) {
            String imagePath = FilePathResolver.getPath(context, uri);
            File originalFile = new File(imagePath);
            originalFileSize = originalFile.length();
        }
        return originalFileSize;
    }

    /**
     * Uses integer division, so values truncate: 1536 gives "1K" and 5,000,000 gives "4M".
     */
    private String getFileSize(long originalFileSize) {
        StringBuilder originalFileSizeStr = new StringBuilder();
        if (originalFileSize < 1024) {
            originalFileSizeStr.append(originalFileSize).append("B");
        } else if (originalFileSize < 1024 * 1024) {
            originalFileSizeStr.append(originalFileSize / 1024).append("K");
        } else {
            originalFileSizeStr.append(originalFileSize / 1024 / 1024).append("M");
        }
        return originalFileSizeStr.toString();
    }
}
