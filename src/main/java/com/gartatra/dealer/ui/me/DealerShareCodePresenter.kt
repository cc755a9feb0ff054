/*
 * Captures a view, or the full content of a ScrollView, as a bitmap and saves it as a JPEG
 * picture. Each saveScreenShot overload shows the progress dialog, renders with the matching
 * getScreenShot and passes the bitmap to saveImage. saveImage writes the file, asks the media
 * scanner to index it, shows a success toast and dismisses the dialog.
 */
package com.gartatra.dealer.ui.me

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ScrollView
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.AppLog
import com.gartatra.dealer.util.FileUtils
import com.gartatra.dealer.util.ToastUtils
import java.io.File
import java.io.FileOutputStream

class DealerShareCodePresenter : BasePresenterImpl<DealerShareCodeContract.View>(), DealerShareCodeContract.Presenter {
    override fun saveScreenShot(shotView: View) {
        view?.showProgressDialog()
        saveImage(getScreenShot(shotView))
    }



    override fun saveScreenShot(scrollView: ScrollView) {
        view?.showProgressDialog()
        saveImage(getScreenShot(scrollView))
    }

    /**
     * Paints white first, then draws the view at its current laid-out size, so the view must
     * already be measured: createBitmap rejects a zero width or height.
     */
    private fun getScreenShot(view: View): Bitmap {
        val width = view.width
        val height = view.height
        //先生成一个空白的的 bitmap ，用于承载这个 view
        val imageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(imageBitmap).let {
            //这里默认画个白背景
            it.drawColor(Color.WHITE)
            //把这个view画到这个 bitmap 上
            view.draw(it)
        }
        return imageBitmap
    }

    /**
     * Height is the sum of the direct children's heights, so the bitmap spans the scrollable
     * content rather than only the visible window; no background is painted here.
     */
    private fun getScreenShot(view: ScrollView): Bitmap {
        val childCount = view.childCount
        var height = 0
        (0 until childCount).forEach {
            height += view.getChildAt(it).height
        }
        val bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).let {
            view.draw(it)
        }
        return bitmap
    }

    override fun saveImage(bitmap: Bitmap) {
        // The timestamp keeps successive saves from overwriting each other; if resolving the
        // public pictures directory throws, FileUtils creates the file instead.
        val file = try {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            File(path, "dealer_share_${System.currentTimeMillis()}.jpg")
        } catch (e: Exception) {
            FileUtils.createFile("dealer_share_${System.currentTimeMillis()}.jpg")
        }
        // A write failure is only printed, so the toast and gallery scan are skipped.
        try {
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush() //保存
            }
            updateImageGallery(file)
            ToastUtils.showToast("推广码保存成功！")
            AppLog.logDebug("Test", "保存文件到：${file.path}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after success or failure, closing the dialog opened by saveScreenShot.
        view?.disProgressDialog()
    }

    private fun updateImageGallery(file: File) {
        // Skipped when no view is attached, since its context sends the broadcast.
        val context: Context = view?.context ?: return
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).let {
            it.data = Uri.fromFile(file)
            context.sendBroadcast(it)
        }
    }
}
