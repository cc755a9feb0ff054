package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Context
import android.graphics.Bitmap
import android.widget.ScrollView
import com.gartatra.dealer.bean.CarPosterInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CarPosterContract {

    interface View : BaseView {
        fun showShareDialog(bitmap: Bitmap)

        fun loadCarPosterImage(bitmap: Bitmap)

        fun dismissShareDialog()
    }

    interface Presenter : BasePresenter<View> {
        fun genScreenShot(view: ScrollView): Bitmap

        /** Saves to the public pictures folder under a name made from the poster. */
        fun saveScreenShot(bitmap: Bitmap, posterInfo: CarPosterInfo)

        /** Returns whether the file was written. */
        fun saveScreenShot(bitmap: Bitmap, fileName: String): Boolean

        /** Loads the poster's image and draws the QR code of its jumpUrl on it. */
        fun genCarPoster(context: Context, posterInfo: CarPosterInfo)
    }
}
