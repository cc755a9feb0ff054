/*
 * Contract for listing a customer's delivery orders: the presenter searches by customer text, then
 * updates the list, shows an empty state, or ends pull-to-refresh.
 */
package com.gartatra.dealer.ui.workspace.delivery

import com.gartatra.dealer.bean.order.OrderRecord
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CustomerDeliveryOrdersContract {
    interface View : BaseView{
        fun updateRecordsListView(list: List<OrderRecord>?)
        fun showNoDataView()
        fun completePullRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun searchOrdersByCustomer(customerInfo:String)
    }
}
