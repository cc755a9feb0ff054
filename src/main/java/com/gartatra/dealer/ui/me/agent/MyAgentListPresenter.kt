/*
 * Loads the agent list a page at a time and tells the attached view how to show the result.
 * fetchDataList first records in a PageMemoHelper whether this is a pull-down refresh or a
 * load-more. It then requests a page of 20 at the helper's position. The response handler chooses
 * one of three outcomes: show the empty placeholder, keep the current list, or hand the records to
 * the view. Any error ends the loading indicators and swaps the content for a no-network or fault
 * view. attachView creates the helper, so it must run before any fetch.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.agent.MyAgents
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.AgentService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class MyAgentListPresenter : BasePresenterImpl<MyAgentListContract.View>(), MyAgentListContract.Presenter {

    /**
     * lateinit and set only in attachView, so calling fetchDataList first throws; each attach
     * starts with a new helper.
     */
    private lateinit var pageMemoHelper: PageMemoHelper

    override fun attachView(view: MyAgentListContract.View) {
        super.attachView(view)
        pageMemoHelper = PageMemoHelper()
    }

    override fun fetchDataList(isPullDown: Boolean) {
        // With no view attached the method returns before touching the helper or sending a
        // request.
        val context = view?.context ?: return
        // Must come before the position is read on the next lines, since the position sent depends
        // on the refresh mode.
        pageMemoHelper.updateRefreshStatus(isPullDown)
        val agentRequest = RetrofitClient.service(AgentService::class.java)
        // Page size is fixed at 20 here.
        val agentObservable = agentRequest.fetchMyAgentList(pageMemoHelper.position, 20)
        agentObservable.submitRequest(this, object : ResponseSubscriber<MyAgents>(context) {
            override fun onResponse(data: MyAgents?) {
                view?.completeLoading()
                // A null body is treated as total 0, so a null response on pull-down shows the
                // placeholder.
                val total = data?.total ?: 0
                // Emptiness comes from the server's total; a later page with no records also
                // counts as empty. An empty pull-down shows the placeholder; an empty later page
                // keeps the list. Both restore page state.
                if (total == 0 && isPullDown) {
                    view?.showDefaultView()
                    pageMemoHelper.restore()
                } else if (total == 0 || (!isPullDown && data?.records.isNullOrEmpty())) {
                    pageMemoHelper.restore()
                } else {
                    view?.hideDefaultView()
                    data?.let {
                        view?.updateListView(it.records, isPullDown)
                    }
                }
            }

            override fun onError(e: ResponseException) {
                view?.completeLoading()
                // Pull refresh is also ended in onCompleted; it is repeated here so the error path
                // ends it directly.
                view?.completePullRefresh()
                pageMemoHelper.restore()
                // 1002: no network connection
                if (e.code == ResponseException.NO_NETWORK) {
                    view?.showNoNetWork()
                } else {
                    view?.showPageFault()
                }
                // Content is hidden whichever error view was shown.
                view?.hideContentView()
            }

            override fun onCompleted() {
                view?.completePullRefresh()
            }
        })
    }
}
