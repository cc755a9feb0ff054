/*
 * Joins the sales report screen to its presenter: the presenter fetches a report for a TimePeriod,
 * and the view receives it through updateSalesReportViews.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class AgentSalesReportContract {
    interface Presenter : BasePresenter<View> {
        fun fetchSalesReport(timePeriod: TimePeriod)
    }

    interface View : BaseView {
        fun updateSalesReportViews(report: SalesReport)
    }
}
