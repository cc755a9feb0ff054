package com.gartatra.dealer.ui.workspace.order

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.order.OrderDeleteEvent
import com.gartatra.dealer.bean.order.OrdersRefreshEvent
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * Loads a purchase order and runs its actions (the same requests as the order lists). After an
 * action the detail reloads and the lists are told to reload; a deleted order closes the screen.
 */
class PurchaseOrderDetailsPresenter : BasePresenterImpl<PurchaseOrderDetailsContract.View>(), PurchaseOrderDetailsContract.Presenter {

    /**
     * Both order types are read from the same order; the type only changes what the screen shows.
     */
    override fun loadOrderDetail(orderNo: String, orderType: Int) {
        submitLoad(RetrofitClient.service(CarService::class.java).fetchOrderDetail(orderNo)) {
            view?.completeLoading()
            view?.updateOrderDetailViews(it)
        }
    }

    override fun cancelOrder(orderNo: String) {
        submitOrderAction(RetrofitClient.service(CarService::class.java).closeCarOrder(orderNo), null)
    }

    override fun applyDispatch(orderNo: String) {
        val params = ArrayMap<String, String>()
        params["orderNo"] = orderNo
        submitOrderAction(RetrofitClient.service(CarService::class.java).applyForCarDispatch(params.toJsonBody()), null)
    }

    override fun cancelDispatch(dispatchId: String) {
        val params = ArrayMap<String, String>()
        params["dispatchId"] = dispatchId
        submitOrderAction(RetrofitClient.service(ShowCarService::class.java).cancelApply(params.toJsonBody()), null)
    }

    override fun deleteOrder(orderNo: String) {
        submitOrderAction(RetrofitClient.service(CarService::class.java).deleteOrder(orderNo), orderNo)
    }

    /**
     * @param deletedOrderNo set for a delete: the rows of that order go and the screen closes
     */
    private fun submitOrderAction(request: Observable<BaseResponse<String>>, deletedOrderNo: String?) {
        submitAction(request) {
            if (deletedOrderNo != null) {
                EventBus.getDefault().post(OrderDeleteEvent(deletedOrderNo))
                view?.navBack()
            } else {
                EventBus.getDefault().post(OrdersRefreshEvent())
                view?.onRefreshOrder()
            }
        }
    }
}
