/*
 * Fetches the dealer-car order progress for one order number and hands the result to the view's
 * list.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitLoad

/**
 * Loads a dealer-car order's progress timeline.
 */
class DealerCarOrderProgressPresenter : BasePresenterImpl<DealerCarOrderProgressContract.View>(), DealerCarOrderProgressContract.Presenter {

    override fun fetchDispatchProgress(orderNo: String) {
        // Uses DealerCarOrderService, not CarService as the purchase-order progress does.
        submitLoad(RetrofitClient.service(DealerCarOrderService::class.java).orderProgress(orderNo)) { view?.updateListView(it) }
    }
}
