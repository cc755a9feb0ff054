/*
 * Declares the calls the apply-for-car screen receives: car, stock and show-car details, the
 * colour picker, the QR code dialog, navigation to verification or the poster, and
 * customer-service contact.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.CarPosterInfo
import com.gartatra.dealer.bean.CarStockCountInfo
import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.mvp.BaseView

class ApplyForCarContract {

    interface View : BaseView {
        fun updateCarInfoViews(seriesName: String, styleName: String, carImage: String, guidePrice: String, carColor: String?)

        fun showColorsPickerView(colors: MutableList<String>)

        fun updateCarStockViews(stockInfo: CarStockCountInfo)

        fun updateShowCarInfoViews(carInfo: ShowCarInfo)

        /**
         * Receives the same values the verification code was requested with, once that code has
         * been stored.
         */
        fun navToVerificationQrCode(styleId: String, relation: Int, relationId: String?, color: String, dispatch: Boolean)

        fun navToCarPoster(poster: CarPosterInfo?)

        fun dismissQrCodeDialog()

        fun contactCustomerService(phone: String)

        fun showQrCodeDialog(info: ShowCarInfo, colors: List<String>?)
    }

    /** Hands the colours the QR code dialog offers. */
    interface ApplyForCarQrCodeCallback {
        /**
         * params is the colour list the back end returned, possibly null.
         */
        fun onQrCodeParams(params: List<String>?)
    }
}
