/*
 * Chooses app storage locations and creates, copies and clears files in them. The paths depend on
 * isExternalAvailable: they lie under external storage when it is true and under the app's
 * internal files directory otherwise. baseDir and tmpDir are fixed once by the static block, so a
 * later change in storage state does not move them. Temporary images are created in baseDir/tmp,
 * content behind a Uri is copied into a target file by streams, and clearTmpDir deletes the files
 * left there.
 */
package com.gartatra.dealer.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.gartatra.dealer.app.App;
import com.gartatra.dealer.lib.file.FilePathResolver;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtil {

    public final static String TAG = StorageUtil.class.getSimpleName();

    public static boolean isExternalAvailable() {
        // True when external storage is mounted, or when it is built in (not removable), whatever
        // its mount state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    public static File getAppFilesDir() {
        return isExternalAvailable() ? App.getInstance().getExternalFilesDir(null)
                                     : App.getInstance().getFilesDir();
    }
    /**
     * The static block runs when the class is first used, and its internal branch calls
     * App.getInstance(), so the App instance must already exist. On the external branch, baseDir
     * becomes "<external root>/gartatra/dealer" and tmpDir becomes that path plus "/tmp".
     */
    private static String baseDir, tmpDir;
    static {
        if (isExternalAvailable()) {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartatra/dealer";
            tmpDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartatra/dealer/tmp";
        }
        else {
            baseDir = App.getInstance().getFilesDir() + "/gartatra/dealer";
            tmpDir = App.getInstance().getFilesDir() + "/gartatra/dealer/tmp";
        }
    }

    private final static String appDirName = "dealer";

    /**
     * External gives <storage root>/dealer, not the gartatra/dealer tree used by baseDir; internal
     * gives the files directory itself.
     */
    public static File getDealerDir() {
        return isExternalAvailable() ? new File(Environment.getExternalStorageDirectory(), appDirName)
                : App.getInstance().getFilesDir();
    }

    /**
     * The file goes into the public Pictures directory, not baseDir. File.createTempFile adds
     * random digits, giving names like "IMG_<yyyyMMdd>_<digits>.jpg", and throws IOException if
     * the file cannot be created there.
     */
    public static File createPictureFile() throws IOException {
        // 临时文件命名规则
        String imageFileName = "IMG_" + DateUtils.formatDate(System.currentTimeMillis(),"yyyyMMdd") + "_";
        // 存储路径(公共相册目录)
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // 创建临时文件
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // 把完整路径写入日志
        AppLog.logDebug(TAG, "创建文件：" + image.getAbsolutePath());
        return image;
    }


    public static File createTempImageFile() throws IOException {
        // 临时文件命名规则
        String imageFileName = "IMG_TEMP_" + DateUtils.formatDate(System.currentTimeMillis(),"yyyyMMdd") + "_";
        // 创建临时文件
        File image = createTempFile(imageFileName, ".jpg");

        // 把完整路径写入日志
        AppLog.logDebug(TAG, "创建临时文件：" + image.getAbsolutePath());
        return image;
    }

    public static File createTempFile(String prefix, String suffix) throws IOException {
        // baseDir + "/tmp" is the same path as tmpDir, so clearTmpDir removes the files created
        // here.
        File dir = new File(baseDir + "/tmp");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("create temp dir is failed");
            }
        }

        File f = File.createTempFile(prefix, suffix, dir);
        // Handles a file that is missing right after creation: the parent directories are made if
        // needed and the file is created again. Failures are only logged, and f is returned either
        // way.
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (!parent.exists() && !parent.mkdirs()) {
                AppLog.logDebug(TAG, "mk parent dirs of temp file is failed.");
            }
            else {
                if (f.createNewFile()) {
                    AppLog.logDebug(TAG, "create temp file.");
                }
                else {
                    AppLog.logDebug(TAG, "temp file is existed.");
                }
            }
        }
        return f;
    }

    /**
     * 根据文件路径生成文件，并创建各级文件夹
     * @param basePath 文件所在目录
     * @param fileName 文件名
     */
    public static File ensureFile(File basePath, String fileName) {
        // fileName may contain subdirectories, since missing parents are created. If mkdirs fails
        // or createNewFile throws, the error is only printed and the returned File may not exist
        // on disk.
        File f = new File(basePath, fileName);
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (parent.exists()) {
                try {
                    f.createNewFile();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                if (parent.mkdirs()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return f;
    }

    public static File getFileInBaseDir(String fileName) {
        // Same steps as ensureFile, with baseDir as the directory.
        File f = new File(baseDir, fileName);
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (parent.exists()) {
                try {
                    f.createNewFile();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                if (parent.mkdirs()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return f;
    }

    /**
     * Closes a descriptor or stream, if any; a failed close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拷贝uri的内容到指定的文件
     */
    public static void copyUriToFile(Context context, Uri imageUri, File toFile) {
        // From API 24 the Uri is opened read-only through the ContentResolver and copied from its
        // descriptor; earlier versions resolve it to a filesystem path with FilePathResolver and
        // copy that file. Errors are printed and not rethrown, so the caller cannot tell whether
        // toFile is complete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // try-with-resources closes the descriptor after the copy, and a null descriptor from
            // the provider skips the copy entirely.
            try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "r")) {
                if (parcelFileDescriptor != null) {
                    copyFromDescriptor(parcelFileDescriptor.getFileDescriptor(), toFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else { // 获取文件真实路径
            String filePath = FilePathResolver.getPath(context, imageUri);
            // A null path from FilePathResolver makes this constructor throw NullPointerException,
            // which the catch below does not handle.
            File file = new File(filePath);
            try {
                copyFile(file, toFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyFromDescriptor(FileDescriptor fd, File toFile) throws IOException {
        try (InputStream inputStream = new FileInputStream(fd);
             OutputStream out = new FileOutputStream(toFile)) {
            int read;
            byte[] bytes = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte source is
            // copied as 1024, 1024 and 452 bytes. FileOutputStream empties an existing toFile
            // first.
            while ((read = inputStream.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            int read;
            byte[] bytes = new byte[1024];
            // Same chunked loop as copyFromDescriptor, between two paths.
            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }
        }
    }

    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Only direct children are deleted. File.delete fails on a non-empty subdirectory, so
            // nested content stays.
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    public static void clearTmpDir() {
        // tmpDir was fixed at class load, so this clears the directory chosen then, even if
        // storage state has changed since.
        clearDirectory(new File(tmpDir));
    }
}
