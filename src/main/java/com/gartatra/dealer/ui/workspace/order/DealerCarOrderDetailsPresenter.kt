/*
 * Each method sends one request for the given order and turns a success into a View callback.
 * Loading goes through submitLoad; every action goes through submitAction. Cancel and delete also
 * post an EventBus event so the order lists elsewhere stay in step. The credit and archive methods
 * share two fetches, and the screen they lead to is chosen only by the callback they pass.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemDeleteEvent
import com.gartatra.dealer.bean.dealer.order.RefreshDealerCarOrderListEvent
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad
import org.greenrobot.eventbus.EventBus

/**
 * Loads a dealer-car order and runs its actions; the credit and archive screens open with what the
 * server holds for the order.
 */
class DealerCarOrderDetailsPresenter : BasePresenterImpl<DealerCarOrderDetailsContract.View>(), DealerCarOrderDetailsContract.Presenter {

    /**
     * A getter, so RetrofitClient.service is called again on each use; the presenter keeps no
     * service of its own.
     */
    private val service get() = RetrofitClient.service(DealerCarOrderService::class.java)

    override fun loadOrderDetail(orderNo: String) {
        // completeLoading comes before updateOrderViews, so the loading state is gone when the
        // detail is drawn.
        submitLoad(service.dealerCarOderDetail(orderNo)) {
            view?.completeLoading()
            view?.updateOrderViews(it)
        }
    }

    /**
     * orderNo is not used. The phone number comes from the customer-service response, and if the
     * view or its context is already gone, no call is placed.
     */
    override fun callServer(orderNo: String) {
        submitAction(RetrofitClient.service(CommonService::class.java).customerService()) { service ->
            view?.context?.let { Navigator.callPhone(it, service.phone) }
        }
    }

    /** The lists lose the order, and the screen closes. */
    override fun deleteOrder(orderNo: String) {
        // The delete event is posted before navBack, so the lists drop the row even though this
        // screen closes.
        submitAction(service.deleteOrder(orderNo)) {
            EventBus.getDefault().post(DealerCarOrderItemDeleteEvent(orderNo))
            view?.navBack()
        }
    }

    override fun cancelOrder(orderNo: String) {
        // Two refreshes are needed: the event reloads the lists, and onRefreshOrder reloads this
        // screen.
        submitAction(service.cancelOrder(orderNo)) {
            EventBus.getDefault().post(RefreshDealerCarOrderListEvent())
            view?.onRefreshOrder()
        }
    }

    override fun loadCreditInfo(orderNo: String) {
        // Makes the same request as editCreditInfo; only the screen it opens differs.
        submitAction(service.fetchCreditInfo(orderNo)) { view?.navToCreditInfoImages(it) }
    }

    override fun editCreditInfo(orderNo: String) {
        submitAction(service.fetchCreditInfo(orderNo)) { view?.navToEditCreditInfoImages(it) }
    }

    /**
     * No request for it is known, and the screen shows no button for it.
     */
    override fun getCode(orderNo: String) {
    }

    override fun editArchiveInfo(orderNo: String) {
        // editArchiveInfo, appendArchiveInfo and previewArchiveInfo fetch the same archive data
        // and differ only in the screen they open.
        submitAction(service.fetchArchiveInfo(orderNo)) { view?.navToEditArchiveInfo(it) }
    }

    override fun appendArchiveInfo(orderNo: String) {
        submitAction(service.fetchArchiveInfo(orderNo)) { view?.navToAppendArchiveInfo(it) }
    }

    override fun previewArchiveInfo(orderNo: String) {
        submitAction(service.fetchArchiveInfo(orderNo)) { view?.navToArchiveInfo(it) }
    }
}
