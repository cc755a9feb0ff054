package com.gartatra.dealer.ui.workspace.applyforcar

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class DealerCarDetailsPresenter : BasePresenterImpl<DealerCarDetailsContract.View>(), DealerCarDetailsContract.Presenter {

    override fun getDealerCarCoefficient() {
        submit(RetrofitClient.service(DealerCarService::class.java).coefficientList()) { view?.showCoefficientListView(it) }
    }

    override fun getFinancialPlan(recordId: String, financingAmount: Int, additionalAmount: Int, dealerCarConfDetailId: String,
                                  carColor: String, isAdvance: Boolean) {
        val params = ArrayMap<String, Any>()
        params["applyDealerCarEnquiryId"] = recordId
        params["loanPrincipal"] = financingAmount
        params["additionalFinancingAmount"] = additionalAmount
        params["dealerCarConfDetailId"] = dealerCarConfDetailId
        params["carColor"] = carColor
        params["needAdvance"] = isAdvance
        submit(RetrofitClient.service(DealerCarService::class.java).fetchFinance(params.toJsonBody()), true) {
            view?.navToDealerCarFinance(it)
        }
    }
}
