/*
 * Contract for a reservation clue's details. The presenter fetches details by id or marks a clue
 * invalid. The view then updates from ClueDetails or switches to the invalid state.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.bean.reservation.ClueDetails
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ReservationClueDetailsContract {

    interface View : BaseView{
        fun updateClueViews(data: ClueDetails)

        fun invalidClueViews()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchReservationClueDetails(id: String)

        fun invalidReservationClue(clueId: String)
    }
}
