/*
 * Connects the bank-card screen to its presenter: the view asks for the ID number and submits a
 * card; the presenter returns the ID number.
 */
package com.gartatra.dealer.ui.me

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class BindBankCardContract {


    interface Presenter: BasePresenter<View> {


        fun fetchUserIdNum()


        fun bindBankCard(bankCardNum: String)


    }


    interface View: BaseView {


        fun updateIdNumView(idNum: String)


        /** 导航回上一页 */
        fun navBack()


    }


}
