/*
 * Loads one page of push records for a message group per call, with the page position tracked by a
 * PageMemoHelper that attachView creates, so attachView must run before any fetch or the lateinit
 * access fails. Each fetch updates the helper's refresh state, builds the request path from the
 * helper's position, and hands the request to RetrofitClient. Non-empty pages go to the view.
 * Empty pages and errors call restore on the helper, and errors also switch the view to a
 * no-network or fault state.
 */
package com.gartatra.dealer.ui.message

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.UserMessageListBean
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl

class SingleUserMessagePresenter : BasePresenterImpl<SingleUserMessageContract.View>(), SingleUserMessageContract.Presenter {
    private lateinit var pageMemoHelper: PageMemoHelper

    override fun attachView(view: SingleUserMessageContract.View) {
        super.attachView(view)
        pageMemoHelper = PageMemoHelper()
    }

    override fun fetchSingleUserMessages(msgGroupId: String, isPullDown: Boolean) {
        // With no view context there is nothing to show results in or build the subscriber with,
        // so no request is sent.
        if (view?.context == null) {
            return
        }
        val map = ArrayMap<String, String>()
        // This must come before the path is built, because the path reads pageMemoHelper.position.
        pageMemoHelper.updateRefreshStatus(isPullDown)
        val subscription = RetrofitClient.instance.get(RetrofitClient.TOKEN, "/users/dealer/pushrecord/detail/$msgGroupId/${pageMemoHelper.position}/20", map, object : BaseSubscriber(view?.context) {
            override fun onReStart() {
            }

            override fun onNext(baseResponse: BaseResponse<String>) {
                val userMessageListBean = JSON.parseObject(baseResponse.data, UserMessageListBean::class.java)
                // A null body or a null records list counts as zero records, so it takes the
                // empty-page branch.
                val recordSize = userMessageListBean?.records?.size ?: 0
                if (recordSize == 0) {
                    // 空页面
                    pageMemoHelper.restore()
                } else {
                    view?.updateSingleUserMsgListView(userMessageListBean!!.records, isPullDown)
                }
            }

            override fun onError(e: ResponseException) {
                view?.completeLoading()
                view?.completePullRefresh()
                // This matches the empty-page branch: restore is called whenever no records reach
                // the view.
                pageMemoHelper.restore()
                if (e.code == ResponseException.NO_NETWORK) {
                    view?.showNoNetWork()
                } else {
                    view?.showPageFault()
                }
                view?.hideContentView()
            }

            override fun onCompleted() {
                view?.completePullRefresh()
            }
        })
        // The subscription is registered with RxTaskManager under this presenter as its key.
        RxTaskManager.get().add(this, subscription)
    }

}
