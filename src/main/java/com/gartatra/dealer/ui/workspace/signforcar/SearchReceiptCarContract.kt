/*
 * Pairs the search screen with its presenter: the presenter runs lookups by plate or VIN, and the
 * view either opens the matching stock info or switches the input mode.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import com.gartatra.dealer.bean.ReceiptCarInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SearchReceiptCarContract {

    interface View: BaseView {
        fun navToStockInfo(carPlate: String?, stockInfo: ReceiptCarInfo)

        fun changeReceiptMode(mode: Int)
    }

    interface Presenter: BasePresenter<View> {
        fun checkCarStockInfo(carPlate: String)

        fun checkCarStockInfoByVin(vinNo: String)
    }
}
