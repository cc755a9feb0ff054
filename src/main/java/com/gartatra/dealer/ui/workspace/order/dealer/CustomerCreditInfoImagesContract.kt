/*
 * Declares the view and presenter pair for the credit images step: the presenter either creates a
 * dealer car order or re-sends images for an existing order, and the view shows the order result
 * or goes back.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.CreateOrderResult
import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageSet
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CustomerCreditInfoImagesContract {

    interface View : BaseView {
        fun navOrderResult(result: CreateOrderResult)
        fun navBack()
    }

    interface Presenter : BasePresenter<View> {

        fun createDealerCarOder(
                financeNo: String,
                baseInfo: CreditBaseInfo,
                imageSet: UploadCreditInfoImageSet
        )

        fun reeditCreditImages(orderNo: String, imageSet: UploadCreditInfoImageSet)
    }
}
