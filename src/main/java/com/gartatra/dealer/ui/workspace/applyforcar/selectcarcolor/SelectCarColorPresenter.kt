/*
 * Presenter that loads the colours of one car style from ShowCarService through submit with page =
 * true and gives them to the view.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarcolor

import com.gartatra.dealer.bean.CarColorsBean
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class SelectCarColorPresenter : BasePresenterImpl<SelectCarColorContract.View>(), SelectCarColorContract.Presenter {

    override fun fetchCarColors(styleId: String) {
        submit(RetrofitClient.service(ShowCarService::class.java).showCarColors(styleId), page = true) {
            // The raw response data is wrapped in a CarColorsBean, so the view receives one bean
            // rather than the bare result.
            view?.updateColorListView(CarColorsBean(it))
        }
    }
}
