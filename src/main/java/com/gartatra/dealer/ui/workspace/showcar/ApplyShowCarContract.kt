/*
 * Contract between the show car application screen and its presenter. The style loads with or
 * without a colour, colours are offered for picking, and submitting leads to the result screen
 * with an order id.
 */
package com.gartatra.dealer.ui.workspace.showcar

import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * The offer of one show car (style and colour) and the application for it.
 */
class ApplyShowCarContract {

    interface View : BaseView {
        fun updateCarStockViews(carStockCount: Int)
        fun showColorsPickerView(colors: List<String>)
        fun updateShowCarInfoViews(carInfo: ShowCarInfo)
        /**
         * orderId is the id that the submit call returns.
         */
        fun navToApplyResult(orderId: String)
    }

    interface Presenter : BasePresenter<View> {
        fun loadShowCarInfo(styleId: String)
        fun loadShowCarInfo(styleId: String, color: String)
        /**
         * When showPicker is false, the colours are fetched but no picker is shown.
         */
        fun changeCar(styleId: String, showPicker: Boolean)
        fun submitApply(carStylingId: String, color: String)
        fun saveCarColor(styleId: String, color: String)
    }
}
