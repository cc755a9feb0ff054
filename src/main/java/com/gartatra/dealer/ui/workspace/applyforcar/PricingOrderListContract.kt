package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class PricingOrderListContract {

    interface View : BaseView {
        /** The request is over (answered or failed): the pull ends. */
        fun dismissLoading()

        /** A pull down replaces the list, a pull up adds to it. */
        fun showRecords(records: List<PricingOrderDetail>?, isPullDown: Boolean)

        fun showEmpty()

        fun showDetail(detail: PricingOrderDetail)
    }

    interface Presenter : BasePresenter<View> {
        /** status "" lists every status. */
        fun fetchOrders(status: String, isPullDown: Boolean)

        fun fetchRecordDetail(recordId: String)
    }
}
