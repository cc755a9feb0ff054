/*
 * Contract for the order search screen: the presenter searches by customer name or phone and gives
 * the view the result records, which may be null.
 */
package com.gartatra.dealer.ui.workspace.delivery

import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SearchDeliveryCarOrderContract {
    interface View : BaseView{
        fun navToSearchResult(records: OrderRecords?)
    }

    interface Presenter : BasePresenter<View> {
        fun searchOrdersByCustomer(customerInfo:String)
    }

}
