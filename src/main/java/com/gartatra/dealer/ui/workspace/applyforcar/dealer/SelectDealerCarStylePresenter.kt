/*
 * Presenter that loads the styles of one car series from DealerCarService through submit with page
 * = true, then fills the view's model list.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class SelectDealerCarStylePresenter : BasePresenterImpl<SelectDealerCarStyleContract.View>(), SelectDealerCarStyleContract.Presenter {

    override fun fetchCarModels(seriesId: String) {
        submit(RetrofitClient.service(DealerCarService::class.java).carStyleList(seriesId), page = true) {
            // view?. skips the update if no view is attached when the result arrives.
            view?.updateCarModelListView(it)
        }
    }
}
