/*
 * Empty contract for the car receipt result screen, adding nothing to the base interfaces.
 */
package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ReceiptCarResultContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {

    }
}
