/*
 * Defines the contract between the screen that shows car brands and its presenter: the presenter
 * fetches brands, or the series of one brand by id, and the view shows those lists and opens or
 * closes the series panel.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.bean.CarBrandBean
import com.gartatra.dealer.bean.CarSeriesBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectDealerCarBrandContract {
    interface View : BaseView {
        fun updateCarBrandListView (list: List<CarBrandBean>)
        fun openCarSeriesView ()
        fun closeCarSeriesView ()
        fun updateCarSeriesListView (list: List<CarSeriesBean>)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchCarBrandList()
        fun fetchCarSeries(brandId: String)
    }
}
