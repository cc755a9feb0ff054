/*
 * Pairs a view that shows the colors in a CarColorsBean with a presenter that fetches colors for a
 * style id.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarcolor

import com.gartatra.dealer.bean.CarColorsBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectCarColorContract {
    interface View : BaseView {
        fun updateColorListView(carColors: CarColorsBean)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchCarColors(styleId: String)
    }
}
