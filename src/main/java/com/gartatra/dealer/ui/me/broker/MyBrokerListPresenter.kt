/*
 * Fetches the dealer's brokers and shows them as a list or an empty placeholder. On error it shows
 * a no-network or fault page in place of the content.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.bean.broker.MyBroker
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.BrokerService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class MyBrokerListPresenter : BasePresenterImpl<MyBrokerListContract.View>(), MyBrokerListContract.Presenter {

    override fun fetchBrokerList() {
        val context = view?.context ?: return
        RetrofitClient.service(BrokerService::class.java).fetchBrokerList().submitRequest(this, object : ResponseSubscriber<List<MyBroker>>(context) {
            override fun onResponse(data: List<MyBroker>) {
                // There is no pull-down flag here, so any empty response shows the placeholder.
                if (data.isEmpty()) {
                    view?.showDefaultView()
                } else {
                    view?.hideDefaultView()
                    view?.updateListView(data)
                }
            }

            override fun onError(e: ResponseException) {
                // completeLoading runs only on this error path, before the no-network or fault
                // page replaces the content.
                view?.completeLoading()
                // 1002: no network connection
                if (e.code == ResponseException.NO_NETWORK) view?.showNoNetWork() else view?.showPageFault()
                view?.hideContentView()
            }

            // Completion does nothing; the success path updates only the list and the placeholder.
            override fun onCompleted() {}
        })
    }
}
