/*
 * Empty MVP contract pairing the clues screen's view with its presenter interface.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ReservationCluesContract {

    interface Presenter: BasePresenter<View>{

    }

    interface View: BaseView {

    }
}
