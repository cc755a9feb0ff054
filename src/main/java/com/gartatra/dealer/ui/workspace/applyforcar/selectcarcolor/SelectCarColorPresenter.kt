package com.gartatra.dealer.ui.workspace.applyforcar.selectcarcolor

import com.gartatra.dealer.bean.CarColorsBean
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectCarColorPresenter : BasePresenterImpl<SelectCarColorContract.View>(), SelectCarColorContract.Presenter {

    override fun fetchCarColors(styleId: String) {
        val context = view?.context ?: return
        RetrofitClient.service(ShowCarService::class.java).showCarColors(styleId)
                .submitRequest(this, object : ResponseSubscriber<List<String>>(context) {
                    override fun onResponse(data: List<String>?) {
                        view?.completeLoading()
                        view?.updateColorListView(CarColorsBean(data ?: emptyList()))
                    }

                    override fun onError(e: ResponseException) {
                        if (e.code == 1002) view?.showNoNetWork() else view?.showPageFault()
                    }

                    override fun onCompleted() {}
                })
    }
}
