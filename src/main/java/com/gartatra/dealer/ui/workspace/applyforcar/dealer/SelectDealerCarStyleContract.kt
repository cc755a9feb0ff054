/*
 * Ties the car-style screen to its presenter: fetchCarModels starts a load, and results come back
 * through updateCarModelListView.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.bean.DealerCarStyle
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectDealerCarStyleContract {

    interface View : BaseView {
        fun updateCarModelListView(list: List<DealerCarStyle>)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The activity passes its brand id here.
         */
        fun fetchCarModels(seriesId: String)
    }
}
