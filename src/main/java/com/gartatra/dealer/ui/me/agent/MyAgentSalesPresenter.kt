/*
 * Loads one agent's sale records a page at a time and passes the outcome to the attached view,
 * with the same paging and error flow as the agent list presenter. Emptiness here comes from the
 * size of the returned page, not from a server total, so any page with no records counts as empty.
 * Because attachView creates the PageMemoHelper, it must run before fetchAgentSaleRecords.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.agent.AgentSaleRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.AgentService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class MyAgentSalesPresenter : BasePresenterImpl<MyAgentSalesContract.View>(), MyAgentSalesContract.Presenter {

    /**
     * lateinit and set only in attachView, so a fetch before that throws.
     */
    private lateinit var pageMemoHelper: PageMemoHelper

    override fun attachView(view: MyAgentSalesContract.View) {
        super.attachView(view)
        pageMemoHelper = PageMemoHelper()
    }

    override fun fetchAgentSaleRecords(id: String, isPullDown: Boolean) {
        // With no view attached, nothing is requested and paging state is untouched.
        val context = view?.context ?: return
        pageMemoHelper.updateRefreshStatus(isPullDown)
        val agentRequest = RetrofitClient.service(AgentService::class.java)
        // The id is passed through unchanged, and each page holds 20 records.
        val agentObservable = agentRequest.fetchAgentSaleRecords(id, pageMemoHelper.position, 20)
        agentObservable.submitRequest(this, object : ResponseSubscriber<AgentSaleRecords>(context) {
            override fun onResponse(data: AgentSaleRecords?) {
                view?.completeLoading()
                // Example: a load-more whose page returns 0 records restores the helper and leaves
                // the list alone. The same result on pull-down shows the placeholder.
                val total = data?.records?.size ?: 0
                if (total == 0 && isPullDown) {
                    view?.showDefaultView()
                    pageMemoHelper.restore()
                } else if (total == 0) {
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
                view?.completePullRefresh()
                // Paging state is restored before the error view is chosen.
                pageMemoHelper.restore()
                // 1002: no network connection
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
    }
}
