/*
 * Lists what the archive-form view must provide: opening and closing the province and plate
 * keyboards, showing date pickers and hiding the soft keyboard. The presenter side declares
 * nothing of its own.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView
import java.util.Calendar
import java.util.Date

/**
 * The archive form of a dealer-car order: the plate keyboards and the date pickers.
 */
class DealerCarOrderArchiveInfoContract {

    interface View : BaseView {
        fun openCarProvinceKeyBoard()

        fun closeCarProvinceKeyBoard()

        fun openCarPlateKeyBoard()

        fun closeCarPlateKeyBoard()

        /**
         * This picker starts at currentDate, showDatePicker takes only a listener, and
         * showRangeDatePickerView also limits the choice to the span from startDate to endDate.
         */
        fun showDatePickerView(currentDate: Date, listener: OnTimeSelectListener)

        fun showDatePicker(listener: OnTimeSelectListener)

        fun showRangeDatePickerView(currentDate: Calendar, startDate: Calendar, endDate: Calendar, listener: OnTimeSelectListener)

        fun hideSoftKeyBoardView()
    }

    interface Presenter : BasePresenter<View>
}
