/*
 * Defines how the single-user message screen and its presenter talk: the presenter fetches a
 * group's messages, and the view receives the list and stops refresh.
 */
package com.gartatra.dealer.ui.message

import com.gartatra.dealer.bean.UserMessageListBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * desc :  一个用户的单独消息
 */

class SingleUserMessageContract {

    interface Presenter : BasePresenter<View> {
        fun fetchSingleUserMessages(msgGroupId: String, isPullDown: Boolean)

    }

    interface View : BaseView {
        fun updateSingleUserMsgListView(list: List<UserMessageListBean.RecordsBean>?, isPullDown: Boolean)
        fun completePullRefresh()
    }
}
