/*
 * Presenter for the clues screen; it adds nothing beyond BasePresenterImpl's behaviour.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.mvp.BasePresenterImpl

class ReservationCluesPresenter: BasePresenterImpl<ReservationCluesContract.View>(),
        ReservationCluesContract.Presenter {

}
