/*
 * Loads the message groups for the message tab and posts their total unread count on the EventBus.
 * It also clears one group's count on the back end and then loads the groups again. The
 * pull-to-refresh is ended on both error and completion, so the spinner stops on either path.
 */
package com.gartatra.dealer.ui.message

import com.gartatra.dealer.bean.MessageGroupBean
import com.gartatra.dealer.bean.event.MessageCenterEvent
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.MessageService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class MessagePresenter : BasePresenterImpl<MessageContract.View>(), MessageContract.Presenter {

    /**
     * The home screen shows its red dot while any group has unread messages.
     */
    override fun fetchMessageGroups() {
        val context = view?.context ?: return
        RetrofitClient.service(MessageService::class.java).messageGroups()
                .submitRequest(this, object : ResponseSubscriber<List<MessageGroupBean>>(context) {
                    override fun onResponse(data: List<MessageGroupBean>?) {
                        // A null response is treated as no groups, so the view is cleared and a
                        // total of 0 is posted.
                        val groups = data ?: emptyList()
                        view?.updateMessageGroups(groups)
                        // The event carries the sum over all groups; for example, counts 2, 0 and
                        // 5 post 7. Every successful fetch posts one event, including an empty
                        // fetch.
                        EventBus.getDefault().post(MessageCenterEvent(groups.sumOf { it.unreadCount }))
                    }

                    override fun onError(e: ResponseException) {
                        // Needed here as well as in onCompleted, because in RxJava an error ends
                        // the stream without onCompleted.
                        view?.completePullRefresh()
                        ToastUtils.showResponseError(e)
                    }

                    override fun onCompleted() {
                        view?.completePullRefresh()
                    }
                })
    }

    override fun clearMessageCount(msgGroupId: String) {
        val context = view?.context ?: return
        RetrofitClient.service(MessageService::class.java).clearMessageCountById(msgGroupId)
                .submitRequest(this, object : ResponseSubscriber<String>(context) {
                    override fun onResponse(data: String?) {
                        // The refetch makes both the list and the posted total reflect the zeroed
                        // group; if the clear fails, nothing is reloaded.
                        fetchMessageGroups()
                    }

                    override fun onError(e: ResponseException) {
                        ToastUtils.showResponseError(e)
                    }

                    override fun onCompleted() {}
                })
    }
}
