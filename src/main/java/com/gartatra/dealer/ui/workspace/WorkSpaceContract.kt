/*
 * Pairs the workspace view, which can be sent to the apply-show-car screen, with its presenter
 * contract.
 */
package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class WorkSpaceContract {

    interface View : BaseView {
        fun navToApplyShowCar()
    }

    interface Presenter : BasePresenter<View>
}
