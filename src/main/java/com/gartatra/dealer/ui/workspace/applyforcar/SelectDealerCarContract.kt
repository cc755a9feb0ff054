/*
 * MVP contract for the dealer car selection screen: an empty view and a presenter that fetches
 * dealer cars.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectDealerCarContract {
    interface View : BaseView{

    }

    interface Presenter : BasePresenter<View> {
        fun fetchDealerCars()
    }
}
