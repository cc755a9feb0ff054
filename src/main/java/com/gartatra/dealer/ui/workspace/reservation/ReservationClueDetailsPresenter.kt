/*
 * Loads one reservation clue's details for its screen and marks a clue invalid, both through
 * ReservationClueService. The presenter keeps no state of its own; each result goes straight to
 * the view.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.ReservationClueService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad

class ReservationClueDetailsPresenter : BasePresenterImpl<ReservationClueDetailsContract.View>(), ReservationClueDetailsContract.Presenter {

    override fun fetchReservationClueDetails(id: String) {
        // completeLoading is called before the views are filled with the returned clue.
        submitLoad(RetrofitClient.service(ReservationClueService::class.java).reservationClueDetails(id)) {
            view?.completeLoading()
            view?.updateClueViews(it)
        }
    }

    override fun invalidReservationClue(clueId: String) {
        // The view switches to its invalid look only once this call's block runs.
        submitAction(RetrofitClient.service(ReservationClueService::class.java).invalidClue(clueId)) {
            view?.invalidClueViews()
        }
    }
}
