package com.gartatra.dealer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the system screens that give the app an image; the result comes to the activity's
 * onActivityResult with request code 1 (camera photo, written to the given file), 2 (image picked
 * from the album, its Uri in the result's data) or 3 (cropped image, written to the given file).
 * The camera's output is a content:// Uri of the app's FileProvider (authority
 * "<package>.fileprovider"), which gives the camera app write access to the file; the crop output
 * is a file:// Uri.
 */
public class ImagePicker {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CROP_IMAGE = 3;

    /**
     * Opens the camera, which saves the photo into file.
     *
     * @return the content Uri of file, or null when no camera app can be opened
     */
    @Nullable
    public static Uri takePhoto(Activity activity, File file) {
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可用的相机");
            return null;
        }
        return output;
    }

    /**
     * Opens the album to pick one image.
     */
    public static void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可用的相册");
        }
    }

    /**
     * Same as pickFromAlbum.
     */
    public static void openAlbum(Activity activity) {
        pickFromAlbum(activity);
    }

    /**
     * Same as pickFromAlbum.
     */
    public static void pickFromGallery(Activity activity) {
        pickFromAlbum(activity);
    }

    /**
     * Opens the system crop screen on source with a square frame; the JPEG goes into output.
     *
     * @return the Uri of output, or null when source is null or no crop screen can be opened
     */
    @Nullable
    public static Uri cropImage(Activity activity, @Nullable Uri source, File output) {
        if (source == null) {
            return null;
        }
        Uri outputUri = Uri.fromFile(output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("无法裁剪图片");
            return null;
        }
        return outputUri;
    }
}
