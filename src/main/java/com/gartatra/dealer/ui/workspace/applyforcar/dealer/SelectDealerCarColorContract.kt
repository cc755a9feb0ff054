/*
 * Empty view and presenter contract for the colour picker; it adds nothing to the base interfaces.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectDealerCarColorContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
