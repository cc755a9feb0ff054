/*
 * Presenter for the allocated clues screen, with no members beyond those of BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.mvp.BasePresenterImpl

class AllocatedReservationCluesPresenter :
        BasePresenterImpl<AllocatedReservationCluesContract.View>(),
        AllocatedReservationCluesContract.Presenter
