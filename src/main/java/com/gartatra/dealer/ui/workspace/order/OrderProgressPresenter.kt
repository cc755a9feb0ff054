package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.order.OrderProgressBean
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * Loads a purchase order's progress timeline.
 */
class OrderProgressPresenter : BasePresenterImpl<OrderProgressContract.View>(), OrderProgressContract.Presenter {

    override fun fetchDispatchProgress(orderNo: String) {
        val context = view?.context ?: return
        RetrofitClient.service(CarService::class.java).carOrderProgress(orderNo)
                .submitRequest(this, object : OrderPageSubscriber<List<OrderProgressBean>>(context, this) {
                    override fun onResponse(data: List<OrderProgressBean>?) {
                        view?.updateListView(data)
                    }
                })
    }
}
