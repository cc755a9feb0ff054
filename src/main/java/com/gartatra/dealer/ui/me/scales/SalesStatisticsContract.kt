/*
 * Pairs the sales statistics screen with its presenter: the view requests a period's report
 * through fetchSalesReport and receives it through updateSalesReportViews.
 */
package com.gartatra.dealer.ui.me.scales

import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SalesStatisticsContract {
    interface View : BaseView {
        fun updateSalesReportViews(report: SalesReport)
    }
    interface Presenter : BasePresenter<View> {
        fun fetchSalesReport(timePeriod: TimePeriod)
    }
}
