/*
 * Declares the view and presenter roles for the store promote-code screen; the view adds nothing
 * to BaseView, and the presenter turns a view into a bitmap and stores it.
 */
package com.gartatra.dealer.ui.me

import android.graphics.Bitmap
import android.widget.ScrollView
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * 门店推广码
 */
class DealerShareCodeContract {

    interface View : BaseView

    /**
     * The saveScreenShot overload is chosen by the argument's static type, so a LinearLayout goes
     * to the View version.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * view截图
         */
        fun saveScreenShot(shotView: android.view.View)

        /**
         * ScrollView截图
         */
        fun saveScreenShot(scrollView: ScrollView)

        /**
         * 保存至本地
         */
        fun saveImage(bitmap: Bitmap)
    }

}
