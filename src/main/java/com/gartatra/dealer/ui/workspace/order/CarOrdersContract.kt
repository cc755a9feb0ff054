/*
 * Pairs the car orders View and Presenter types; neither adds members.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CarOrdersContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
