/*
 * MVP contract for dispatch progress: the presenter fetches it by order number, and the view shows
 * the list or a no-data state.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.order.OrderProgressBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class OrderProgressContract{
   interface View:BaseView{
       fun updateListView(list: List<OrderProgressBean>?)
       fun showNoDataView()
   }
    interface Presenter:BasePresenter<View>{
       fun fetchDispatchProgress(orderNo:String)
    }
}
