/*
 * Presenter that reloads a customer's delivery orders. It uses the query from
 * SearchDeliveryCarOrderPresenter.customerOrders and sends it with submitRequest. On success it
 * ends the pull refresh and shows the records. On failure it ends the refresh and shows the
 * no-network page for NO_NETWORK, or the page-fault page for any other code.
 */
package com.gartatra.dealer.ui.workspace.delivery

import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * Loads the customer's orders again (after recreation, or a tap on the failure message).
 */
class CustomerDeliveryOrdersPresenter : BasePresenterImpl<CustomerDeliveryOrdersContract.View>(), CustomerDeliveryOrdersContract.Presenter {

    override fun searchOrdersByCustomer(customerInfo: String) {
        // ResponseSubscriber needs a context, so with no view attached nothing is sent.
        val context = view?.context ?: return
        SearchDeliveryCarOrderPresenter.customerOrders(customerInfo).submitRequest(this, object : ResponseSubscriber<OrderRecords>(context) {
            override fun onResponse(data: OrderRecords?) {
                view?.completePullRefresh()
                // data may be null, and data?.records then hands null to the view.
                view?.updateRecordsListView(data?.records)
            }

            override fun onError(e: ResponseException) {
                // The refresh indicator is stopped on both paths, so a failed reload does not
                // leave it spinning.
                view?.completePullRefresh()
                if (e.code == ResponseException.NO_NETWORK) {
                    view?.showNoNetWork()
                } else {
                    view?.showPageFault()
                }
            }

            // Left empty; all view work happens in onResponse and onError.
            override fun onCompleted() {
            }
        })
    }
}
