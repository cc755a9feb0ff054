package com.gartatra.dealer.ui.workspace.order.orderstatus

import com.gartatra.dealer.bean.order.OrderRecord
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * One purchase-order list by status, and the actions on its rows.
 */
class OrderStatusContract {

    interface View : BaseView {
        fun showRecords(recordList: List<OrderRecord>?, isRefresh: Boolean)

        fun showEmpty()

        fun dismissRefresh()

        /** An action changed an order: every list reloads. */
        fun onOperationSucceeded()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchOrderListByType(orderType: String, isPullDown: Boolean)

        fun refreshOrderRecords(orderType: String, count: Int)

        fun applyForDispatch(orderNo: String)

        fun cancelDispatch(dispatchId: String)

        fun closeOrder(orderNo: String)

        fun deleteOrder(orderNo: String)
    }
}
