package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import com.gartatra.dealer.bean.CarModelInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectCarModelContract {

    interface View : BaseView {
        fun updateCarModelListView(list: List<CarModelInfo>)

        fun showColorsPickerView(colors: MutableList<String>)
    }

    interface Presenter : BasePresenter<View> {
        /** showCar: the show-car styles of the brand instead of those on sale. */
        fun fetchCarModels(brandId: String, showCar: Boolean)

        fun fetchShowCarColors(styleId: String)
    }
}
