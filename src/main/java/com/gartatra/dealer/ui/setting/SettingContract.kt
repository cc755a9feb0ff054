/*
 * Contract pairing a settings view that performs logout with a presenter that triggers it.
 */
package com.gartatra.dealer.ui.setting

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

open class SettingContract {
    interface View : BaseView {
        fun dealerLogout()
    }

    interface Presenter : BasePresenter<View> {
        fun setDealerLogout()
    }
}
