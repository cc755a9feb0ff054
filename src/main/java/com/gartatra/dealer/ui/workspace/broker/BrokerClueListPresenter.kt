/*
 * Presenter for a paged list of broker clues. loadClueList hands submitPage the page memo, the
 * pull-down flag and five lambdas: build a page request, pick the records out of the response,
 * show the rows, show the empty state, and stop the pull refresh. allotClue sends the clue id and
 * salesman code as a JSON body. On success it removes that clue from the list.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.BrokerService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitPage

class BrokerClueListPresenter : BasePresenterImpl<BrokerClueListContract.ClueListView>(), BrokerClueListContract.Presenter {

    /**
     * One memo per presenter keeps the paging state between loadClueList calls, so pull-down and
     * load-more both use it.
     */
    private val mPageMemoHelper = PageMemoHelper()

    override fun loadClueList(status: String, isPullDown: Boolean) {
        // The request lambda receives its argument from submitPage and asks for 20 records with
        // the given status.
        submitPage(mPageMemoHelper, isPullDown,
                { RetrofitClient.service(BrokerService::class.java).fetchBrokerRecomRecords(status, it, 20) },
                { it.records },
                {
                    // The empty-state view is hidden before rows are shown, which undoes an
                    // earlier showDefaultView.
                    view?.hideDefaultView()
                    view?.updateListView(it, isPullDown)
                },
                { view?.showDefaultView() },
                { view?.completePullRefresh() })
    }

    override fun allotClue(clueId: String, code: String) {
        submitAction(RetrofitClient.service(BrokerService::class.java).deliveryToSalesMan(mapOf("clueId" to clueId, "code" to code).toJsonBody())) {
            view?.removeRecord(clueId)
        }
    }
}
