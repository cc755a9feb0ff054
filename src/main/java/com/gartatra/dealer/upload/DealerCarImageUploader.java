/*
 * Turns a set of dealer car images into hosted image URLs for an RxJava Observable. When
 * subscribed, it gets a Qiniu upload token, passes String entries through unchanged, and replaces
 * each local Uri with the URL of a downscaled, upright JPEG it has uploaded. It then emits one
 * DealerCarImageResultSet followed by completion. The token comes from a timestamp request
 * followed by a token request, is cached on the instance and is reused by later subscriptions. All
 * network calls are synchronous, so the whole run blocks the thread it is subscribed on, and
 * failures are thrown as RuntimeExceptions rather than passed to onError directly.
 */
package com.gartatra.dealer.upload;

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

import com.gartatra.dealer.app.AppState;
import com.gartatra.dealer.app.WebUrls;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.dealer.DealerCarImageResultSet;
import com.gartatra.dealer.bean.dealer.DealerCarImageSet;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.service.CommonService;
import com.gartatra.dealer.lib.file.FilePathResolver;
import com.gartatra.dealer.util.AppLog;
import com.gartatra.dealer.util.QiniuUploader;
import com.gartatra.dealer.util.StorageUtil;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Package:       com.gartatra.dealer.upload
 * ClassName:     DealerCarImageUploader
 */
public class DealerCarImageUploader implements Observable.OnSubscribe<DealerCarImageResultSet> {
    private static final String TAG = DealerCarImageUploader.class.getSimpleName();
    private final Context context;
    private final DealerCarImageSet imageSet;
    /**
     * Fixed at true, so every Uri image is compressed before it is uploaded.
     */
    private final boolean compressFlag = true;
    /**
     * Caps for the output: a landscape image is limited to 1080 wide and any other image to 1920
     * tall, with the other side scaled to keep the aspect ratio.
     */
    private final int maxWidth = 1080;
    private final int maxHeight = 1920;
    /**
     * Cached upload token; while it is null or empty, the next run fetches a new one.
     */
    private String token;

    public DealerCarImageUploader(Context context, DealerCarImageSet imageSet) {
        this.context = context;
        this.imageSet = imageSet;
    }

    @Override
    public void call(Subscriber<? super DealerCarImageResultSet> o) {
        compressAndUpload(o);
    }

    /**
     * Blocks on a synchronous request for the server time and returns its data only when the HTTP
     * call succeeded, a body exists and its code is 200; otherwise it throws IOException.
     */
    static Long fetchTimestamp() throws IOException {
        Call<BaseResponse<Long>> call = RetrofitClient.Companion.service(CommonService.class).timestampSync();
        Response<BaseResponse<Long>> response = call.execute();
        BaseResponse<Long> result = response.body();
        if (response.isSuccessful() && result != null && result.getCode() == 200) {
            return result.getData();
        }
        throw new IOException("获取时间戳失败");
    }

    static String fetchFileToken(Long timestamp) throws IOException {
        // The timestamp is stored in AppState before the token request, so it is recorded even if
        // that request fails.
        AppState.setStartTime(timestamp);
        Call<BaseResponse<String>> call = RetrofitClient
                .Companion
                .service(CommonService.class)
                .fileTokenSync(timestamp);
        Response<BaseResponse<String>> response = call.execute();
        BaseResponse<String> result = response.body();
        if (response.isSuccessful() && result != null && result.getCode() == 200) {
            return result.getData();
        }
        throw new IOException("获取七牛TOKEN失败");
    }

    public void compressAndUpload(Subscriber<? super DealerCarImageResultSet> subscriber) {
        // Both fetches run only when no token is cached, and either failure becomes a
        // RuntimeException before any image is touched, so no temp file exists yet.
        if (TextUtils.isEmpty(token)) {
            try {
                Long timestamp = fetchTimestamp();
                token = fetchFileToken(timestamp);
            } catch (IOException e) {
                throw new RuntimeException("获取七牛token失败");
            }
        }
        // The result set is sized from the input's extra-image count, and each slot below is
        // filled on its own through resolveImageUrl.
        DealerCarImageResultSet result = new DealerCarImageResultSet(imageSet.getExtraImageSize());
        //压缩图片
        List<File> tempFiles = new ArrayList<>();

        try {
            result.setCarNameplateImage(resolveImageUrl(imageSet.getCarNameplateImage(), tempFiles));
            result.setCarQualifiedImage(resolveImageUrl(imageSet.getCarQualifiedImage(), tempFiles));

            Object[] instructionImages = imageSet.getCarConfigInstructionImages();
            // A null or empty instruction array gives null in the result, not an empty array.
            if (instructionImages == null || instructionImages.length ==0){
                result.setCarConfigInstructionImages(null);
            }else {
                String [] results = new String[instructionImages.length];
                int index = 0;
                // Each entry keeps its position: a String at index 0 and a Uri at index 1 give the
                // same String at 0 and the uploaded URL at 1, and a null entry stays null.
                for (Object instructionImage : instructionImages) {
                    results[index++] = resolveImageUrl(instructionImage, tempFiles);
                }
                result.setCarConfigInstructionImages(results);
            }
            // Emitted only after every image has resolved, so a failure on any image throws before
            // onNext and no partial result is delivered.
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (IOException e) {
            throw new RuntimeException("创建文件失败");
        } finally {
            // Runs on success and failure alike, so temp files from images uploaded before a
            // failure are removed too; a failed delete is only logged.
            for (File tempFile : tempFiles) {
                if (tempFile.delete()){
                    AppLog.logDebug(TAG, "删除临时文件：" + tempFile.getAbsolutePath());
                }else {
                    AppLog.logDebug(TAG, "删除临时文件失败：" + tempFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Maps one image entry to a URL. Null stays null and a String is returned unchanged. A Uri is
     * compressed into a new temp file and uploaded. Any other type throws.
     */
    private String resolveImageUrl(Object image, List<File> tempFiles) throws IOException {
        if(image == null){
            return null;
        }else if(image instanceof String){
            return (String) image;
        }else if(image instanceof Uri){
            File tempFile;
            Uri uri = (Uri) image;
            tempFile = createTempFile();
            // Added to the list before compression so that compressAndUpload deletes the file even
            // if compression or upload throws.
            tempFiles.add(tempFile);
            if(compressFlag){
                CompressedImage compressImage = compressImage(context, uri, tempFile);
                if(compressImage == null){
                    throw new RuntimeException("压缩失败");
                }else{
                    return uploadCompressed(compressImage);
                }
            }
        }
        throw new RuntimeException("图片对象类型错误");
    }

    /**
     * 上传压缩后的图片文件
     * @return 返回图片路径
     */
    private String uploadCompressed(CompressedImage compressed) {
        // Blocking upload with a null key. The stored key is read from the JSON response and
        // turned into a URL by WebUrls.getImageUrl, and a non-OK response throws.
        ResponseInfo result = QiniuUploader.getUploadManager().syncPut(compressed.getFile(), null, token, null);
        if (!result.isOK()) {
            throw new RuntimeException("文件上传失败");
        }
        return WebUrls.getImageUrl(result.response.optString("key"));
    }

    /**
     * Writes JPEG at quality 90. Returns false if the file can't be opened or written or the
     * bitmap can't be encoded; a failed close is only logged and still returns true.
     */
    private boolean saveJpeg(Bitmap bitmap, File toFile) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(toFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                return false;
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private File createTempFile() throws IOException {
        return StorageUtil.createTempImageFile();
    }

    /**
     * Doubles a decode sample size while the halved image, divided by it, stays above the target
     * on both sides, and only when height exceeds 1080 or width exceeds 1920; otherwise it returns
     * 1. For 4000x3000 with targets 1080x810, the halves are 2000x1500; both exceed the targets,
     * so the size becomes 2, then 750 is not above 810, so 2 is returned.
     */
    private int calculateSampleSize(int width, int height, int targetWidth, int targetHeight) {
        int inSimpleSize = 1;
        if (height > maxWidth || width > maxHeight) {//如果图片的尺寸大于规定的，对其进行压缩
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            //保证压缩后的尺寸大于规定的长和宽
            while ((halfHeight / inSimpleSize) > targetHeight
                    && (halfWidth / inSimpleSize) > targetWidth) {
                inSimpleSize *= 2;
            }
        }
        return inSimpleSize;
    }

    /**
     * Returns null when the Uri cannot be opened, when both its size and decoded width are zero,
     * when decoding or rotation throws, or when the JPEG cannot be written; otherwise the JPEG is
     * in tempFile.
     */
    @Nullable
    CompressedImage compressImage(Context context, Uri uri, File tempFile) {
        String name = FilePathResolver.getDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            // Falls back to the Uri's last path segment when the provider gives no display name.
            name = uri.getLastPathSegment();
        }
        FileDescriptor fileDescriptor;
        ParcelFileDescriptor fileDescriptorWrapper;
        long fileSize;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            fileDescriptorWrapper = contentResolver.openFileDescriptor(uri, "r");
            if(fileDescriptorWrapper == null){
                return null;
            }
            fileDescriptor = fileDescriptorWrapper.getFileDescriptor();
            fileSize = getFileSize(context, uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // 获取图片的原始尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and MIME type, without allocating pixels.
        options.inJustDecodeBounds = true;
        Rect outPadding = new Rect();
        BitmapFactory.decodeFileDescriptor(fileDescriptor, outPadding, options);
        String mimeType = options.outMimeType;
        Bitmap compressedBitmap;
        // A zero size together with a zero width is treated as unreadable, and the descriptor is
        // closed before returning.
        if(fileSize == 0 && options.outWidth == 0){
            StorageUtil.closeQuietly(fileDescriptorWrapper);
            return null;
        }
        if(fileSize == 0){
            // A rough estimate used only for the debug log; for example, 1200x900 gives 360000,
            // which is logged as 351K.
            fileSize = options.outWidth * options.outHeight / 3;
            AppLog.logDebug(TAG, "原文件大小：" + formatSize(fileSize));
        }
        InputStream inputStream = null;
        try {
            int width = options.outWidth;
            int height =  options.outHeight;
            int tWidth = width, tHeight = height;
            // The longer side is capped: 4000x3000 gives 1080x810, while 3000x4000 takes the else
            // branch and gives 1440x1920. Square images also take the else branch.
            if (width > height) {
                tWidth = Math.min(width, maxWidth);
                tHeight = tWidth * height / width;
            } else {
                tHeight = Math.min(height, maxHeight);
                tWidth = width * tHeight / height;
            }
            options.inSampleSize = calculateSampleSize(width, height, tWidth, tHeight);
            options.inJustDecodeBounds = false;

            // The scale runs from the sampled decode to the target size; for 4000x3000 at sample
            // 2, the decoded 2000x1500 scales by 0.54 on both axes to 1080x810.
            float xScale = (float) tWidth / (width / options.inSampleSize);
            float yScale = (float) tHeight / (height / options.inSampleSize);
            // When the target is no smaller than the decode on both axes, as for an 800x600 photo,
            // sampling and scaling are reset, so the image keeps its size and is never enlarged.
            if(xScale >=1 && yScale >=1){
                options.inSampleSize = 1;
                xScale = 1;
                yScale = 1;
            }
            // Rotation is added after the scale, so for 90 and 270 the output's width and height
            // are swapped relative to the scaled decode.
            Matrix matrix = new Matrix();
            matrix.postScale(xScale, yScale);

            Bitmap ret = BitmapFactory.decodeFileDescriptor(fileDescriptor, outPadding, options);

            inputStream = new FileInputStream(fileDescriptor);
            // The orientation tag is read through a stream on the same descriptor, and the finally
            // block closes that stream.
            ExifInterface exifInterface = new ExifInterface(inputStream);
            // 修复图片方向
            int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // A turned photo is turned upright; any other orientation keeps the pixels as decoded.
            switch (attribute) {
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
            // Applies the scale and the rotation in one step, with filtering on to smooth the
            // resampled pixels.
            compressedBitmap = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), matrix, true);

        } catch (Exception e) {
            // Any decode, EXIF or bitmap error ends here, including a null decode result, which
            // throws on getWidth, and leads the method to return null.
            compressedBitmap = null;
            e.printStackTrace();
        } finally {
            StorageUtil.closeQuietly(inputStream);
            StorageUtil.closeQuietly(fileDescriptorWrapper);
        }
        // saveJpeg runs only when a bitmap was produced; the name and MIME type passed on come
        // from the source.
        if (compressedBitmap != null && saveJpeg(compressedBitmap, tempFile)) {
            return new CompressedImage(name, mimeType, tempFile);
        } else {
            return null;
        }
    }

    /**
     * When the provider reports 0, this falls back to the length of the file at the resolved path,
     * and File.length itself gives 0 for a missing file.
     */
    private long getFileSize(Context context, Uri localUri) {
        long size = FilePathResolver.getFileSize(context, localUri);
        if (size == 0){
            String fileFullPath = FilePathResolver.getPath(context, localUri);
            File file = new File(fileFullPath);
            size = file.length();
        }
        return size;
    }

    /**
     * Truncates to a whole unit: 1536 gives 1K and 3500000 gives 3M.
     */
    private String formatSize(long size){
        StringBuilder sb = new StringBuilder();
        if (size < 1024) {
            sb.append(size).append("B");
        } else if(size < 1024 * 1024){
            sb.append(size / 1024 ).append("K");
        }else {
            sb.append(size / 1024 / 1024).append("M");
        }
        return sb.toString();
    }


}
