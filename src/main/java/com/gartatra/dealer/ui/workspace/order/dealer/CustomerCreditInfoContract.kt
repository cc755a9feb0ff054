/*
 * Declares the view and presenter pair for the customer credit form: the presenter checks the
 * customer's name, ID number, bank card and phone, and the view can open the credit images screen
 * with a CreditBaseInfo.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CustomerCreditInfoContract {

    interface View : BaseView {
        fun navToCreditInfoImages(info: CreditBaseInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun checkCreditInfo(
                name: String,
                idNo: String,
                bankCard: String,
                phone: String
        )

        /**
         * Overload that takes an already built info object instead of the four separate fields.
         */
        fun checkCreditInfo(info: CreditBaseInfo)
    }
}
