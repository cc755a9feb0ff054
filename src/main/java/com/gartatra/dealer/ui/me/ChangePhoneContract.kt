/*
 * Contract for the phone-change screen: the presenter receives the new number, and the view can
 * close itself.
 */
package com.gartatra.dealer.ui.me

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ChangePhoneContract {


    interface Presenter: BasePresenter<View> {


        fun submitNewPhone(number: String)


    }


    interface View: BaseView {


        fun navBack()


    }


}
