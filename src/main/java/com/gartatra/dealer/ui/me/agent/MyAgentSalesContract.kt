/*
 * Declares the presenter and view roles for one agent's sale records, fetched by agent id with
 * pull-down or load-more paging and shown with an empty placeholder.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.bean.agent.AgentSaleRecords
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class MyAgentSalesContract {

    interface Presenter : BasePresenter<View> {
        fun fetchAgentSaleRecords(id: String, isPullDown: Boolean)
    }

    interface View : BaseView {
        fun updateListView(list: List<AgentSaleRecords.Record>, isPullDown: Boolean)

        fun completePullRefresh()

        fun showDefaultView()

        fun hideDefaultView()
    }
}
