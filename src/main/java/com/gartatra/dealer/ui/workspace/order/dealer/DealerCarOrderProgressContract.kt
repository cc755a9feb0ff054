/*
 * Links the progress screen to its presenter: the presenter fetches progress by order number, and
 * the view shows the list or an empty state.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.order.OrderProgressBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarOrderProgressContract {
    interface Presenter : BasePresenter<View> {
        fun fetchDispatchProgress(orderNo: String)
    }

    interface View : BaseView {
        fun updateListView(list: List<OrderProgressBean>?)

        fun showNoDataView()
    }
}
