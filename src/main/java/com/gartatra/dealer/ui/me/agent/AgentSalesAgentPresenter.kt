/*
 * Requests an agent sales report for a time period and passes the result or the error state to the
 * attached view. fetchSalesReport builds query parameters from the TimePeriod, calls the sales
 * service through RetrofitClient and submits the request bound to this presenter. The subscriber
 * ends the loading state in both outcomes before showing the data or an error page.
 */
package com.gartatra.dealer.ui.me.agent

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.SalesService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.DateUtils

class AgentSalesAgentPresenter : BasePresenterImpl<AgentSalesReportContract.View>(), AgentSalesReportContract.Presenter {

    override fun fetchSalesReport(timePeriod: TimePeriod) {
        // Without an attached view there is no context for the subscriber, so no request is sent.
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        // Month periods send month and year; pattern "M" has no leading zero, so the third month
        // is sent as "3". Other periods send a range from midnight of the start day to the last
        // second of the end day.
        if (timePeriod.isMonth) {
            params["month"] = DateUtils.formatDate(timePeriod.startTime, "M")
            params["year"] = DateUtils.formatDate(timePeriod.startTime, "yyyy")
        } else {
            params["beginDate"] = DateUtils.formatDate(timePeriod.startTime, "yyyy-MM-dd 00:00:00")
            params["endDate"] = DateUtils.formatDate(timePeriod.endTime, "yyyy-MM-dd 23:59:59")
        }
        val observable = RetrofitClient.service(SalesService::class.java).agentSalesReport(params)
        observable.submitRequest(this, object : ResponseSubscriber<SalesReport>(context) {
            override fun onResponse(data: SalesReport) {
                view?.completeLoading()
                view?.updateSalesReportViews(data)
            }

            override fun onCompleted() {}

            override fun onError(e: ResponseException) {
                view?.completeLoading()
                // 1002：无网络
                if (e.code == ResponseException.NO_NETWORK)
                    view?.showNoNetWork() else view?.showPageFault()
                view?.hideContentView()
            }

        })
    }
}
