/*
 * Declares both sides of brand selection: the presenter loads brands by page type and runs a check
 * before navigating, and the view shows the brands and opens the model step.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import com.gartatra.dealer.bean.CarBrandBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectCarBrandContract {

    interface Presenter:BasePresenter< View> {
        fun fetchCarBrandList(pageType: Int)

        fun checkApplyShowCarNum(brandId: String)
    }

    interface View:BaseView {
        fun updateCarBrandListView(carBrandList: List<CarBrandBean>)


        fun navToShowCarModel(brandId: String)
    }
}
