/*
 * Contract for a pricing order screen, where the presenter fetches an order's detail by order
 * number and the view redraws itself from a PricingOrderDetail.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarPricingOrderContract {

    interface View : BaseView {

        fun updateOrderViews(detail: PricingOrderDetail)

    }

    interface Presenter : BasePresenter<View> {

        fun fetchPricingOrderDetail(orderNo: String)

    }

}
