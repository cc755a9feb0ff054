/*
 * Loads one broker's recommendation records by brokerId and switches the view between the list, an
 * empty placeholder and an error page. A success chooses between the placeholder and the list, an
 * error replaces the content with a no-network or fault page, and completion ends the
 * pull-to-refresh.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.bean.broker.RecomRecord
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.BrokerService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * The broker's recommendations come in one list (not paged).
 */
class BrokerRecomRecordsPresenter : BasePresenterImpl<BrokerRecomRecordsContract.View>(), BrokerRecomRecordsContract.Presenter {

    /**
     * pullDown only decides the empty case and is passed on to updateListView along with the data.
     */
    override fun fetchRecords(pullDown: Boolean, brokerId: String) {
        val context = view?.context ?: return
        RetrofitClient.service(BrokerService::class.java).fetchBrokerRecomRecords(brokerId).submitRequest(this, object : ResponseSubscriber<List<RecomRecord>>(context) {
            override fun onResponse(data: List<RecomRecord>) {
                // The placeholder shows only for an empty pull-down result. An empty list with
                // pullDown false still reaches updateListView with hideDefaultView.
                if (data.isEmpty() && pullDown) {
                    view?.showDefaultView()
                } else {
                    view?.hideDefaultView()
                    view?.updateListView(data, pullDown)
                }
            }

            override fun onError(e: ResponseException) {
                // Loading ends before the page is chosen: NO_NETWORK gets its own page, and every
                // other code gets the generic fault page.
                view?.completeLoading()
                // 1002: no network connection
                if (e.code == ResponseException.NO_NETWORK) view?.showNoNetWork() else view?.showPageFault()
                view?.hideContentView()
            }

            override fun onCompleted() {
                // The pull-to-refresh is ended only here, on success; onError ends loading
                // instead.
                view?.completePullRefresh()
            }
        })
    }
}
