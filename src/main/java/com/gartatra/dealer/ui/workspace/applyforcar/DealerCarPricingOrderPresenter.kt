package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class DealerCarPricingOrderPresenter : BasePresenterImpl<DealerCarPricingOrderContract.View>(), DealerCarPricingOrderContract.Presenter {

    override fun fetchPricingOrderDetail(orderNo: String) {
        submit(RetrofitClient.service(DealerCarService::class.java).pricingCarOrder(orderNo), page = true) {
            view?.completeLoading()
            view?.updateOrderViews(it)
        }
    }
}
