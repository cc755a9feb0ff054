/*
 * Receives the result of one sales-report request for SalesStatisticsPresenter and updates its
 * view: loading always ends first, then the report is shown or an error page replaces the content.
 */
package com.gartatra.dealer.ui.me.scales

import android.content.Context
import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException

class SalesReportSubscriber(private val callerContext: Context, context: Context, private val presenter: SalesStatisticsPresenter, private val timePeriod: TimePeriod) : ResponseSubscriber<SalesReport>(context) {

    @Override
    override fun onResponse(data: SalesReport) {
        presenter.getView()?.completeLoading()
        presenter.getView()?.updateSalesReportViews(data)
    }

    @Override
    override fun onCompleted() {

    }

    override fun onError(e: ResponseException) {
        presenter.getView()?.completeLoading()
        // Only the NO_NETWORK code gets the no-network page; every other error code shows the
        // generic page fault.
        if (e.code == ResponseException.NO_NETWORK) presenter.getView()?.showNoNetWork() else presenter.getView()?.showPageFault()
        presenter.getView()?.hideContentView()
    }
}
