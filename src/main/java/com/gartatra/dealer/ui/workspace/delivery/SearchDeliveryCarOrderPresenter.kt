/*
 * Presenter for the delivery-order search. searchOrdersByCustomer shows a progress dialog and
 * sends the customerOrders query through submitRequest. On success it closes the dialog and opens
 * the result screen with the orders; on failure it closes the dialog and shows the error as a
 * toast. CustomerDeliveryOrdersPresenter reuses the companion's customerOrders, so both screens
 * query with the same status.
 */
package com.gartatra.dealer.ui.workspace.delivery

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import rx.Observable

/**
 * Finds the orders whose car waits to be handed to the customer of that name or mobile number.
 */
class SearchDeliveryCarOrderPresenter : BasePresenterImpl<SearchDeliveryCarOrderContract.View>(), SearchDeliveryCarOrderContract.Presenter {

    override fun searchOrdersByCustomer(customerInfo: String) {
        // The method returns before the dialog is shown when no view is attached, so no dialog is
        // left open without a request.
        val context = view?.context ?: return
        view?.showProgressDialog()
        customerOrders(customerInfo).submitRequest(this, object : ResponseSubscriber<OrderRecords>(context) {
            override fun onResponse(data: OrderRecords?) {
                view?.disProgressDialog()
                // data is passed on as it is, null included.
                view?.navToSearchResult(data)
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                // Unlike the reload screen, a failure here keeps the search screen and only shows
                // a toast.
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {
            }
        })
    }

    companion object {
        /**
         * Paid orders: the car is the next thing the customer gets.
         */
        const val DELIVERY_ORDER_STATUS = "PAID"

        /**
         * Kept in the companion so CustomerDeliveryOrdersPresenter can build the query without an
         * instance. The status sent is always DELIVERY_ORDER_STATUS.
         */
        fun customerOrders(customerInfo: String): Observable<BaseResponse<OrderRecords>> =
                RetrofitClient.service(CarService::class.java).customerDeliveryCarOrders(customerInfo, DELIVERY_ORDER_STATUS)
    }
}
