/*
 * Fetches the car-order progress for one order number and passes the result to the view's list.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitLoad

/**
 * Loads a purchase order's progress timeline.
 */
class OrderProgressPresenter : BasePresenterImpl<OrderProgressContract.View>(), OrderProgressContract.Presenter {

    override fun fetchDispatchProgress(orderNo: String) {
        // If the view has already detached, the result is dropped.
        submitLoad(RetrofitClient.service(CarService::class.java).carOrderProgress(orderNo)) { view?.updateListView(it) }
    }
}
