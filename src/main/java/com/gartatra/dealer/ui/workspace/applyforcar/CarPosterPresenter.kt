/*
 * Builds a car poster by loading the poster image at full size with Glide, drawing a QR code for
 * the poster's jump URL onto it, and passing the result to the view. It also renders a
 * ScrollView's content into a bitmap and saves it as a JPEG, then asks the media scanner to index
 * the file. Poster building runs in this order: genCarPoster, then the load callback, then
 * printQrCode, then view.loadCarPosterImage.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.widget.ScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.gartatra.dealer.bean.CarPosterInfo
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.FileUtils
import com.gartatra.dealer.util.Md5Utils
import com.gartatra.dealer.util.QrCodeUtils
import com.gartatra.dealer.util.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class CarPosterPresenter : BasePresenterImpl<CarPosterContract.View>(), CarPosterContract.Presenter {

    /**
     * The height is the sum of the child heights, so the whole scrollable content is captured and
     * not just the visible part. For example, children of 800 and 1200 px give a 2000 px bitmap.
     */
    override fun genScreenShot(view: ScrollView): Bitmap {
        var h = 0
        for (i in 0 until view.childCount) {
            h += view.getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(view.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    override fun saveScreenShot(bitmap: Bitmap, posterInfo: CarPosterInfo) {
        // The file name depends only on the poster's fields, so saving the same poster again
        // writes to the same file. The toast appears only when saving succeeds.
        if (saveScreenShot(bitmap, genCarPosterFileName(posterInfo))) {
            ToastUtils.showToast("已保存至相册")
        }
    }

    override fun saveScreenShot(bitmap: Bitmap, fileName: String): Boolean {

        var file: File
        try {
            // If looking up the public pictures directory throws, FileUtils.createFile supplies
            // the file instead.
            file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)
        } catch (e: Exception) {
            file = FileUtils.createFile(fileName)
        }

        var fos: OutputStream? = null
        try {

            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)

            // 通知系统图库更新
            updateImageGallery(file)
            // The finally block still flushes and closes the stream after this return. Only
            // FileNotFoundException turns into false; other exceptions propagate to the caller.
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return false
    }

    private fun genCarPosterFileName(posterInfo: CarPosterInfo): String {
        return "car_poster_" + Md5Utils.md5Lower(posterInfo.getCarStylingId() + posterInfo.getDealerUserId() + posterInfo.getImage()) + ".jpg"
    }

    override fun genCarPoster(context: Context, posterInfo: CarPosterInfo) {
        // Hardware bitmaps are disallowed because printQrCode draws into the loaded bitmap through
        // a Canvas. Original size keeps the QR coordinates in source pixels.
        val options = RequestOptions()
                .dontAnimate()
                .disallowHardwareConfig()
                .override(Target.SIZE_ORIGINAL)
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(posterInfo.getImage())
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onBitmapLoaded(resource, transition)
                    }

                    fun onBitmapLoaded(loadedBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        printQrCode(posterInfo, loadedBitmap)
                    }

                })
    }

    private fun printQrCode(posterInfo: CarPosterInfo, loadedBitmap: Bitmap) {
        val url = posterInfo.getJumpUrl()
        val canvas = Canvas(loadedBitmap)
        val qrBitmap = QrCodeUtils.createQrCode(url)
        val srcRect = Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight())
        // relativeX and relativeY give the top-left corner, and qrX and qrY give the size. For
        // example, 100, 200, 150 and 150 give Rect(100, 200, 250, 350), and the QR code is scaled
        // into that box.
        val destRect = Rect(posterInfo.getRelativeX(), posterInfo.getRelativeY(),
                posterInfo.getRelativeX() + posterInfo.getQrX(), posterInfo.getRelativeY() + posterInfo.getQrY())
        canvas.drawBitmap(qrBitmap, srcRect, destRect, null)
        // The view may have been detached by the time the asynchronous load finishes.
        if (view != null) {
            view!!.loadCarPosterImage(loadedBitmap)
        }
    }

    private fun updateImageGallery(file: File) {
        // Without a view or context, the file stays saved but is not indexed.
        if (view == null) return
        if (view!!.getContext() == null) return
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        view!!.getContext()!!.sendBroadcast(mediaScanIntent)
    }
}
