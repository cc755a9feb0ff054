package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.order.OrderProgressBean
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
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
                .submitRequest(this, object : ResponseSubscriber<List<OrderProgressBean>>(context) {
                    override fun onResponse(data: List<OrderProgressBean>?) {
                        view?.updateListView(data)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: ResponseException) {
                        view?.completeLoading()
                        if (e.code == ResponseException.NO_NETWORK) {
                            view?.showNoNetWork()
                        } else {
                            view?.showPageFault()
                        }
                    }
                })
    }
}
