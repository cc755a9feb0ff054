/*
 * Defines how the screen and its presenter talk to each other. fetchSalesRecords takes a period, a
 * pull-down flag and an agent flag, and the records come back through the view's
 * updateSalesRecordViews.
 */
package com.gartatra.dealer.ui.me.scales

import com.gartatra.dealer.bean.sales.SalesRecord
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class IncomeDetailsContract {

    interface View : BaseView{
        fun updateSalesRecordViews(data: List<SalesRecord>, isPullDown: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchSalesRecords(timePeriod: TimePeriod, isPullDown: Boolean, isAgent: Boolean)
    }

}
