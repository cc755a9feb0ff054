/*
 * Declares the view and presenter contract for choosing a car series: the presenter fetches the
 * series for a brand or the styles for a series, and the view receives each list, which may be
 * null.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarseries

import com.gartatra.dealer.bean.CarSeriesBean
import com.gartatra.dealer.bean.CarSeriesStyleBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectCarSeriesContract {

    interface View : BaseView {

        fun updateSeriesListView(appendList: List<CarSeriesBean>?)

        fun showSeriesStyleListView(appendList: List<CarSeriesStyleBean>?)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchSeriesList(brandId: String)
        fun fetchSeriesStyleList(seriesId: String)

    }

}
