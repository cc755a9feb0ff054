/*
 * Pairs the purchase-order detail screen with its presenter. Each action answers through
 * onRefreshOrder, or navBack after a delete.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.order.OrderDetail
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * One purchase order's detail and the actions on it.
 */
class PurchaseOrderDetailsContract {

    interface View : BaseView {
        fun onRefreshOrder()

        fun updateOrderDetailViews(orderDetail: OrderDetail)

        fun updateOrderStatusViews(orderStatus: String)

        fun navToContract(url: String)

        fun navBack()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * orderType does not change the request; the screen uses it only to decide what to show.
         */
        fun loadOrderDetail(orderNo: String, orderType: Int)

        fun cancelOrder(orderNo: String)

        fun applyDispatch(orderNo: String)

        /**
         * Takes the dispatch id, not the order number.
         */
        fun cancelDispatch(dispatchId: String)

        fun deleteOrder(orderNo: String)
    }
}
