/*
 * Declares the view and presenter interfaces for the allocated clues screen. They add nothing
 * beyond BaseView and BasePresenter.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class AllocatedReservationCluesContract{

    interface View : BaseView

    interface Presenter : BasePresenter<View>

}
