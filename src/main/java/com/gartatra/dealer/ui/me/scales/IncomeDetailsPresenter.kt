/*
 * Builds the query for one period's sales records, picks the agent or the regular list endpoint,
 * and hands the parsed list to the attached view. The request starts only when a view with a
 * context is attached. Every later view call is null-safe, so a view that detaches mid-request
 * receives nothing. Errors end the loading state, show either a no-network or a page-fault screen,
 * then hide the content.
 */
package com.gartatra.dealer.ui.me.scales

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.sales.SalesRecord
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.SalesService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.DateUtils

class IncomeDetailsPresenter : BasePresenterImpl<IncomeDetailsContract.View>(), IncomeDetailsContract.Presenter {

    override fun fetchSalesRecords(timePeriod: TimePeriod, isPullDown: Boolean, isAgent: Boolean) {
        view?.context?.let { ctx: Context ->
            val params = ArrayMap<String, String>()
            // Month periods send only the start time's month and year, e.g. 3 rather than 03 under
            // the M pattern. Other periods send whole days, because the time part is fixed text in
            // each pattern.
            if (timePeriod.isMonth) {
                params.put("month", DateUtils.formatDate(timePeriod.getStartTime(), "M"))
                params.put("year", DateUtils.formatDate(timePeriod.getStartTime(), "yyyy"))
            } else {
                params.put("beginDate", DateUtils.formatDate(timePeriod.getStartTime(), "yyyy-MM-dd 00:00:00"))
                params.put("endDate", DateUtils.formatDate(timePeriod.getEndTime(), "yyyy-MM-dd 23:59:59"))
            }

            // isAgent only chooses between the two list endpoints; the parameters are the same for
            // both.
            val ob = if (isAgent) RetrofitClient.service(SalesService::class.java).agentSalesRecordList(params)
                    else RetrofitClient.service(SalesService::class.java).salesRecordList(params)

            ob.submitRequest(this, object : ResponseSubscriber<List<SalesRecord>>(ctx){
                override fun onResponse(data: List<SalesRecord>) {
                    view?.updateSalesRecordViews(data, isPullDown)
                }

                override fun onCompleted() {
                }

                override fun onError(e: ResponseException) {
                    view?.completeLoading()
                    if(e.code == ResponseException.NO_NETWORK) {//网络不可用
                        view?.showNoNetWork()
                    } else {
                        view?.showPageFault()
                    }
                    view?.hideContentView()
                }

            })
        }
    }
}
