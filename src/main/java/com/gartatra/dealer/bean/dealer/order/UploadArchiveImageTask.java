/*
 * Runs an archive upload when subscribed. It first obtains a server timestamp and then an upload
 * token, and keeps the token on the instance so later subscriptions reuse it. Each fixed slot,
 * then each extra item, is turned into a String: null gives Constants.defaultValue and a String
 * passes through. A Uri is downsampled, rotated by EXIF, saved as JPEG to a temp file and uploaded
 * synchronously through Qiniu. The whole set is emitted once, then completion; failures are thrown
 * as RuntimeException, and temp files are deleted either way.
 */
package com.gartatra.dealer.bean.dealer.order;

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

public class UploadArchiveImageTask implements Observable.OnSubscribe<UploadArchiveImageResultSet> {
	private static final String TAG = DealerCarImageUploader.class.getSimpleName();

	private final Context context;
	private final UploadArchiveImageSet carImageSet;
	/**
	 * Null or empty until the first call fetches it; once set, later calls on this instance reuse
	 * it.
	 */
	private String token;
	private final boolean sample = true;
	/**
	 * A landscape image is scaled to at most 1080 wide and any other image to at most 1920 tall.
	 * getSampleSize reads the same two values for its threshold.
	 */
	private final int maxWidth = 1080;
	private final int maxHeight = 1920;

	public UploadArchiveImageTask(Context context, UploadArchiveImageSet carImageSet) {
		this.context = context;
		this.carImageSet = carImageSet;
	}

	/**
	 * 获取服务器时间戳
	 *
	 * @return 时间戳
	 */
	private Long getTimeStamp() throws IOException {
		// Blocking request. A network error surfaces as IOException from execute, and a non-200
		// code or missing body is turned into one too.
		Response<BaseResponse<Long>> response = RetrofitClient.Companion.service(CommonService.class)
				.timestampSync().execute();
		BaseResponse<Long> result = response.body();
		if (response.isSuccessful() && result != null && result.getCode() == 200) {
			return result.getData();
		}
		throw new IOException("获取时间戳失败");
	}

	private String getFileServiceToken(Long timestamp) throws IOException {
		// The timestamp is stored in AppState before the token is requested, so it is recorded
		// even when that request fails.
		AppState.setStartTime(timestamp);
		Response<BaseResponse<String>> response = RetrofitClient.Companion.service(CommonService.class)
				.fileTokenSync(timestamp).execute();
		BaseResponse<String> result = response.body();
		if (response.isSuccessful() && result != null && result.getCode() == 200) {
			return result.getData();
		}
		throw new IOException("获取七牛TOKEN失败");
	}

	@Override
	public void call(Subscriber<? super UploadArchiveImageResultSet> subscriber) {
		if (TextUtils.isEmpty(token)) {
			try {
				token = getFileServiceToken(getTimeStamp());
			} catch (IOException e) {
				throw new RuntimeException("获取七牛token失败");
			}
		}

		UploadArchiveImageResultSet uploadResultSet = new UploadArchiveImageResultSet();
		List<File> srcTempFiles = new ArrayList<>();
		try {

			// Slots are processed one after another, and the first one that throws stops the rest,
			// so nothing is emitted.
			uploadResultSet.setIdCardAndNameplateImage(uploadImageObject(carImageSet.getIdCardAndNameplateImage(), srcTempFiles));
			uploadResultSet.setManAndCarImage(uploadImageObject(carImageSet.getManAndCarImage(), srcTempFiles));
			uploadResultSet.setDeliverListImage(uploadImageObject(carImageSet.getDeliverListImage(), srcTempFiles));
			uploadResultSet.setInsurancePolicyImage(uploadImageObject(carImageSet.getInsurancePolicyImage(), srcTempFiles));
			uploadResultSet.setCommercialInsuranceImage(uploadImageObject(carImageSet.getCommercialInsuranceImage(), srcTempFiles));
			uploadResultSet.setPurchaseTaxImage(uploadImageObject(carImageSet.getPurchaseTaxImage(), srcTempFiles));
			uploadResultSet.setCarQualifiedImage(uploadImageObject(carImageSet.getCarQualifiedImage(), srcTempFiles));
			uploadResultSet.setCarNameplateImage(uploadImageObject(carImageSet.getCarNameplateImage(), srcTempFiles));
			uploadResultSet.setCarFrontImage(uploadImageObject(carImageSet.getCarFrontImage(), srcTempFiles));
			uploadResultSet.setCarRegistrationImage(uploadImageObject(carImageSet.getCarRegistrationImage(), srcTempFiles));
			uploadResultSet.setPurchaseInvoiceImage(uploadImageObject(carImageSet.getPurchaseInvoiceImage(), srcTempFiles));
			uploadResultSet.setGpsCarNameplateImage(uploadImageObject(carImageSet.getGpsCarNameplateImage(), srcTempFiles));
			uploadResultSet.setDrivingLicenseImage(uploadImageObject(carImageSet.getDrivingLicenseImage(), srcTempFiles));

			/* 上传其他文件照片 */
			List<Object> otherFileObjectList = carImageSet.getOtherFileImage();
			// An empty input list gives a null result list, not an empty one.
			if (otherFileObjectList == null || otherFileObjectList.size() == 0) {
				uploadResultSet.setOtherFileImage(null);
			} else {
				List<String> uploadImageUrlList = new ArrayList<> (otherFileObjectList.size());
				int i = 0;
				for (Object obj : otherFileObjectList) {
					// Inserting at the running index i is the same as appending, so result order
					// matches input order.
					uploadImageUrlList.add(i++, uploadImageObject(obj, srcTempFiles));
				}
				uploadResultSet.setOtherFileImage(uploadImageUrlList);
			}

			subscriber.onNext(uploadResultSet);
			subscriber.onCompleted();
		} catch (IOException e) {
			// This IOException comes from creating a temp file and is rethrown as a
			// RuntimeException.
			throw new RuntimeException("创建文件失败");
		} finally {
			// Runs on success and on any exception, deleting each temp file registered by
			// uploadImageObject; a failed delete is only logged.
			for (File file : srcTempFiles) {
				if (file.delete()) {
					AppLog.logDebug(TAG, "删除临时文件：" + file.getAbsolutePath());
				} else {
					AppLog.logDebug(TAG, "删除临时文件失败：" + file.getAbsolutePath());
				}
			}
		}
	}

	private String uploadImageObject(Object imageUri, List<File> srcTempFiles) throws IOException {
		String imageUrl;
		if (imageUri == null) {
			imageUrl = Constants.defaultValue;
		} else if (imageUri instanceof String) {
			imageUrl = (String) imageUri;
		} else if (imageUri instanceof Uri)  {
			// The temp file is registered before compression so that the finally block in call
			// deletes it even if compressing or uploading throws.
			File srcTempFile = createTempFile();
			srcTempFiles.add(srcTempFile);

			Uri image = (Uri) imageUri;
			CompressedImage compressedImage = doSample(context, image, srcTempFile);
			if (compressedImage == null) {
				throw new RuntimeException("压缩失败");
			}
			imageUrl = uploadImage(compressedImage);
		} else {
			throw new RuntimeException("图片对象类型错误");
		}

		return imageUrl;
	}

	private String uploadImage (CompressedImage image) {
		// The key argument is null, so the stored key is read back from the "key" field of the
		// response, where a missing field gives an empty string.
		ResponseInfo responseInfo = QiniuUploader.getUploadManager().syncPut(image.getFile(),
				null, token, null);
		if (responseInfo.isOK()) {
			String compressedImageUrl = responseInfo.response.optString("key");
			compressedImageUrl = WebUrls.getImageUrl(compressedImageUrl);
			return compressedImageUrl;
		}
		throw new RuntimeException("文件上传失败");
	}

	private boolean saveBitmap2File(Bitmap bmp, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Encodes as JPEG at quality 90. Returns false when encoding or writing fails, and
			// closes the stream in every case.
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
				return false;
			}
			fos.flush();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private File createTempFile() throws IOException {
		return StorageUtil.createTempImageFile();
	}

	/**
	 * Doubles the factor while both half dimensions divided by it still exceed the target.
	 * Example: 4000x3000 with target 1080x810 gives halves 2000 and 1500; at factor 2 these become
	 * 1000 and 750, and 750 is not above 810, so 2 is returned. Height at most 1080 and width at
	 * most 1920 always gives 1.
	 */
	private int getSampleSize(int srcWidth, int srcHeight, int descWidth, int descHeight) {

		int inSampleSize = 1;

		// 只有当需要压缩的像素是原像素2*2倍以上时，才进行压缩
		if (srcHeight > maxWidth || srcWidth > maxHeight) {
			int halfHeight = srcHeight / 2;
			int halfWidth = srcWidth / 2;
			while (halfHeight / inSampleSize > descHeight
					&& halfWidth / inSampleSize > descWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	@Nullable
	private CompressedImage doSample(Context context, Uri imageUri, File descFile) {
		CompressedImage compressedImage;
		String mimeType;
		String displayName = FilePathResolver.getDisplayName(context, imageUri);
		if (TextUtils.isEmpty(displayName)) {
			displayName = imageUri.getLastPathSegment();
		}

		FileDescriptor fileDescriptor;
		long srcFileSize;
		ParcelFileDescriptor parcelFileDescriptor;
		try {
			parcelFileDescriptor = context.getContentResolver()
					.openFileDescriptor(imageUri, "r");
			// A null descriptor or a missing file returns null, which the caller turns into a
			// compression failure.
			if (parcelFileDescriptor == null) {
				return null;
			}
			fileDescriptor = parcelFileDescriptor.getFileDescriptor();

			srcFileSize = getUriFileSize(context, imageUri);
		} catch (FileNotFoundException e) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Rect rect = new Rect();
		BitmapFactory.decodeFileDescriptor(fileDescriptor, rect, options);

		mimeType = options.outMimeType;

		// With neither a file size nor decoded bounds there is nothing to work from, so the
		// descriptor is closed and null is returned.
		if (srcFileSize == 0 && options.outWidth == 0) {
			StorageUtil.closeQuietly(parcelFileDescriptor);
			return null;
		}

		if (srcFileSize == 0) {
			// Estimates the size from the pixel count, used only for the log line: 3000x4000 gives
			// 4,000,000, logged as 3M.
			srcFileSize = options.outWidth * options.outHeight / 3;
			AppLog.logDebug(TAG, "原文件大小：" + getFileSize(srcFileSize));
		}

		try {
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;

			//方便获取缩放比例因子，根据更宽的压缩
			int minLen;
			// Keeps the aspect ratio: 4000x3000 becomes 1080x810, 3000x4000 becomes 1440x1920, and
			// 800x600 stays unchanged. If bounds decoding failed but a file size is known, both
			// sides are 0 and the division throws; the catch below turns that into null.
			if (outWidth > outHeight) {
				minLen = Math.min(outWidth, maxWidth);
				outHeight = minLen * outHeight / outWidth;
				outWidth = minLen;
			} else {
				minLen = Math.min(outHeight, maxHeight);
				outWidth = outWidth * minLen / outHeight;
				outHeight = minLen;
			}

			int inSampleSize = getSampleSize(options.outWidth, options.outHeight, outWidth, outHeight);
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;

			// Scale left after subsampling: 1080 / (4000/2) = 0.54 on both axes for the 4000x3000
			// example.
			float scaleX = (float) outWidth / (options.outWidth / inSampleSize);
			float scaleY = (float) outHeight / (options.outHeight /inSampleSize);

			// Both factors at least 1 means the image already fits the target, so it is decoded at
			// full size and not enlarged.
			if (scaleX >= 1f && scaleY >= 1f) {
				options.inSampleSize = 1;
				scaleX = 1;
				scaleY = 1;
			}

			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);

			Bitmap displayBmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, rect, options);
			ExifInterface exif;
			FileInputStream fis = new FileInputStream(fileDescriptor);
			exif = new ExifInterface(fis);
			int intOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			// Orientations 6, 3 and 8 are corrected. Any other value keeps the decoded
			// orientation.
			switch (intOrientation) {
				case 6:
					matrix.postRotate(90);
					break;
				case 3:
					matrix.postRotate(180);
					break;
				case 8:
					matrix.postRotate(270);
					break;
			}

			// The matrix scales first and then rotates, so for 90 and 270 degrees the saved width
			// and height are swapped.
			displayBmp =  Bitmap.createBitmap(displayBmp, 0,0,  displayBmp.getWidth(), displayBmp.getHeight(), matrix, true);

			if (displayBmp != null && saveBitmap2File(displayBmp, descFile)) {
				compressedImage = new CompressedImage(displayName, mimeType, descFile);
			} else {
				compressedImage = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			compressedImage = null;
		} finally {
			StorageUtil.closeQuietly(parcelFileDescriptor);
		}

		return compressedImage;
	}

	private long getUriFileSize (Context context, Uri imageUri) {
		// When the resolver reports 0, the length of the file at the resolved path is used;
		// File.length gives 0 for a file that does not exist.
		long fileSize = FilePathResolver.getFileSize(context, imageUri);
		if (fileSize == 0) {
			String path = FilePathResolver.getPath(context, imageUri);
			fileSize = new File(path).length();
		}
		return fileSize;
	}

	/**
	 * Truncating division: 512 gives 512B, 2047 gives 1K, and 4,000,000 gives 3M.
	 */
	private String getFileSize(long length) {
		StringBuilder sb = new StringBuilder();
		if (length < 1024L) {
			sb.append(length).append("B");
		} else if (length < 1024L * 1024L) {
			sb.append(length / 1024L).append("K");
		} else {
			sb.append(length / 1024L / 1024L).append("M");
		}

		return sb.toString();
	}
}
