package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.bean.showcar.ShowCarRecordDetail
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ShowCarDetailContract {

    interface View : BaseView {
        fun showDetail(detail: ShowCarRecordDetail)

        fun showSignSuccess()

        fun showQrCode(qrCode: ShowCarQrCode)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchShowCarDetail(id: String)

        /**
         * orderNo is the record's id, sent as the dispatchId to cancel.
         */
        fun cancelShowCarOrder(orderNo: String)

        /**
         * Signs for the delivered show car.
         */
        fun sureRec(id: String, remark: String)

        /**
         * Signs for the car with its registration: plate, province and mileage.
         */
        fun sureRec(id: String, carStyleId: String, color: String, province: String, plateNum: String, mileage: String)

        /**
         * Fills qrCode.qrCode with the show car's verification code.
         */
        fun genQrCode(qrCode: ShowCarQrCode)
    }
}
