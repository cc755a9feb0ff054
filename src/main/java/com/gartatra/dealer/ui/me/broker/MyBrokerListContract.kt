/*
 * Declares the two sides of the broker list screen: the presenter fetches the brokers, and the
 * view receives rows or switches the empty state.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.bean.broker.MyBroker
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class MyBrokerListContract {

    interface Presenter: BasePresenter<View> {
        fun fetchBrokerList()
    }

    interface View: BaseView {
        fun updateListView(records: List<MyBroker>)
        fun completePullRefresh()
        fun showDefaultView()
        fun hideDefaultView()
    }
}
