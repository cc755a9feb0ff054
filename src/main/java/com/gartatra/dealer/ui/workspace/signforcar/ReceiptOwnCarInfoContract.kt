package com.gartatra.dealer.ui.workspace.signforcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ReceiptOwnCarInfoContract {

    interface View : BaseView {
        fun navBack()

        /**
         * The car is signed for: on to the result page.
         */
        fun navToReceiptCarResult()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Takes over a platform car with its mileage and hand-over contract.
         */
        fun receiptCar(carStockId: String, odometer: String, remark: String, contractUrl: String)

        /**
         * Signs for a dispatched car (a show car or an order's car); id is the dispatch record's.
         */
        fun receiptCar(carStockId: String, remark: String)
    }
}
