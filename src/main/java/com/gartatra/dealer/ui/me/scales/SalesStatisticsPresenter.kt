/*
 * Turns a chosen TimePeriod into query arguments for the sales-report service and submits the
 * request, with SalesReportSubscriber sending the result back to this presenter's view.
 */
package com.gartatra.dealer.ui.me.scales

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.SalesService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.DateUtils

class SalesStatisticsPresenter : BasePresenterImpl<SalesStatisticsContract.View>(), SalesStatisticsContract.Presenter {

    @Override
    override fun fetchSalesReport(timePeriod: TimePeriod) {
        // No request is sent when there is no view or its context is null.
        getView()?.context?.let {
            val argMap = ArrayMap<String, String>()
            // Month periods send month and year, both read from startTime; endTime is not read in
            // this branch.
            if (timePeriod.isMonth) {
                argMap.put("month", DateUtils.formatDate(timePeriod.startTime, "M"))
                argMap.put("year", DateUtils.formatDate(timePeriod.startTime, "yyyy"))
            } else {
                // Day ranges put a fixed start-of-day and end-of-day time in the patterns, so both
                // boundary days are covered whole.
                argMap.put("beginDate", DateUtils.formatDate(timePeriod.startTime, "yyyy-MM-dd 00:00:00"))
                argMap.put("endDate", DateUtils.formatDate(timePeriod.endTime, "yyyy-MM-dd 23:59:59"))
            }
            val observable = RetrofitClient.service(SalesService::class.java).salesReport(argMap)
            observable.submitRequest(this, SalesReportSubscriber(it, it, this, timePeriod))
        }
    }
}
