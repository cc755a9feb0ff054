/*
 * Loads pages of reservation clues of one status, fetches the salesmen a clue can be allotted to,
 * and allots it. Paging is inherited from ClueRecordsPresenter. Allotting a clue updates that one
 * row instead of reloading the list.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.bean.reservation.ClueRecord
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.AccountService
import com.gartatra.dealer.http.service.ReservationClueService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.ui.workspace.ClueRecordsPresenter
import com.gartatra.dealer.ui.workspace.submitAction

class ReservationClueListPresenter : ClueRecordsPresenter<ClueRecord, ReservationClueListContract.View>(), ReservationClueListContract.Presenter {

    override fun loadRecords(status: String, isPullDown: Boolean) {
        // The page number comes from loadRecordPage as it, each page asks for 20 records, and the
        // rows are taken from the response's records field.
        loadRecordPage(isPullDown, { RetrofitClient.service(ReservationClueService::class.java).reservationClues(status, it, 20) }, { it.records })
    }

    /**
     * The salesmen a clue can go to: the store's accounts that are not disabled.
     */
    override fun loadSalesMen(clueId: String) {
        // clueId is not sent with this request. It is passed back to the view with the returned
        // list.
        submitAction(RetrofitClient.service(AccountService::class.java).salesMemList(false)) {
            view?.showSalesManView(clueId, it)
        }
    }

    override fun allocateClue(clueId: String, dealerUserId: String) {
        // The body is JSON with clueId and dealerUserId. When the call returns, only the row with
        // that clueId is marked delivered.
        submitAction(RetrofitClient.service(ReservationClueService::class.java).allocateReservation(mapOf("clueId" to clueId, "dealerUserId" to dealerUserId).toJsonBody())) {
            view?.updateListViewDelivered(clueId)
        }
    }
}
