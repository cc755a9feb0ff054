package com.gartatra.dealer.ui.workspace.reservation

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.AccountService
import com.gartatra.dealer.http.service.ReservationClueService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitPage

class ReservationClueListPresenter : BasePresenterImpl<ReservationClueListContract.View>(), ReservationClueListContract.Presenter {

    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun setPageMemoHelper(pageMemoHelper: PageMemoHelper) {
        mPageMemoHelper = pageMemoHelper
    }

    override fun loadRecords(status: String, isPullDown: Boolean) {
        submitPage(mPageMemoHelper, isPullDown,
                { RetrofitClient.service(ReservationClueService::class.java).reservationClues(status, it, 20) },
                { it.records },
                {
                    view?.hideNoData()
                    view?.completeLoading()
                    view?.updateRecordsListView(it, isPullDown)
                },
                { view?.showNoDataView() },
                { view?.completePullRefresh() })
    }

    /**
     * The salesmen a clue can go to: the store's accounts that are not disabled.
     */
    override fun loadSalesMen(clueId: String) {
        submitAction(RetrofitClient.service(AccountService::class.java).salesMemList(false)) {
            view?.showSalesManView(clueId, it)
        }
    }

    override fun allocateClue(clueId: String, dealerUserId: String) {
        val params = ArrayMap<String, String>()
        params["clueId"] = clueId
        params["dealerUserId"] = dealerUserId
        submitAction(RetrofitClient.service(ReservationClueService::class.java).allocateReservation(params.toJsonBody())) {
            view?.updateListViewDelivered(clueId)
        }
    }
}
