/*
 * Turns the car-model request result into view updates: the response's data string is parsed as a
 * JSON array of CarModelInfo and sent to the list view, while a failure ends loading and shows an
 * error page.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import android.content.Context
import com.alibaba.fastjson.JSON
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.CarModelInfo
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.exception.ResponseException

class CarModelsSubscriber(
        private val context: Context,
        baseContext: Context,
        private val presenter: SelectCarModelPresenter,
        private val showCar: Boolean,
        private val brandId: String
) : BaseSubscriber(baseContext) {

    override fun onNext(baseResponse: BaseResponse<String>) {
        val carModels = JSON.parseArray(baseResponse.data, CarModelInfo::class.java)
        // Every view call goes through presenter.view?, so if the view is detached before the
        // response arrives, the callback does nothing.
        presenter.view?.updateCarModelListView(carModels)
    }

    override fun onReStart() {
        //不需要
    }

    override fun onCompleted() {
        //不需要
    }

    override fun onError(e: ResponseException) {
        presenter.view?.completeLoading()
        // Only the NO_NETWORK code gets its own screen; every other code falls to the page-fault
        // view, and the content is hidden in both cases.
        if (e.code == ResponseException.NO_NETWORK) {
            presenter.view?.showNoNetWork()
        } else {
            presenter.view?.showPageFault()
        }
        presenter.view?.hideContentView()
    }

}
