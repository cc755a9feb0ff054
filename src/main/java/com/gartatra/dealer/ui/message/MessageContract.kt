package com.gartatra.dealer.ui.message

import com.gartatra.dealer.bean.MessageGroupBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.PullRefreshView

/**
 * The message centre: one group per sender.
 */
class MessageContract {

    interface Presenter : BasePresenter<View> {
        fun fetchMessageGroups()

        /**
         * The group is being read: its unread count goes to 0 on the back end, then the groups
         * are fetched again.
         */
        fun clearMessageCount(msgGroupId: String)
    }

    interface View : BaseView, PullRefreshView {
        fun updateMessageGroups(list: List<MessageGroupBean>)
    }
}
