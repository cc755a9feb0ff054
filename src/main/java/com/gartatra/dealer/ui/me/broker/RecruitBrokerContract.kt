/*
 * Defines the callbacks the recruiting screen's view must provide. It also defines a presenter
 * type that adds no methods of its own.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class RecruitBrokerContract {
    interface View : BaseView {
        fun updateCountView(count: String)
        fun showShareDialog()
        fun dismissShareDialog()
    }

    interface Presenter : BasePresenter<View>
}
