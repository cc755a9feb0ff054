/*
 * Lets the agent list screen and its presenter call each other: the screen asks for pages, and the
 * presenter returns records with the same isPullDown flag and toggles the empty state.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.bean.agent.MyAgents
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class MyAgentListContract {

    interface Presenter : BasePresenter<View> {
        fun fetchDataList(isPullDown: Boolean)
    }

    interface View : BaseView {
        fun updateListView(records: List<MyAgents.MyAgent>, isPullDown: Boolean)
        fun completePullRefresh()
        fun showDefaultView()
        fun hideDefaultView()
    }

}
