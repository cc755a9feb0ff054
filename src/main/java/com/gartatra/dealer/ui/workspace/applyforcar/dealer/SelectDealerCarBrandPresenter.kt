/*
 * Presenter for choosing a dealer-car brand and then one of its series. Each method gets a request
 * from DealerCarService and hands it to the shared submit helper with true, and the helper's
 * callback passes the result to the view.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class SelectDealerCarBrandPresenter : BasePresenterImpl<SelectDealerCarBrandContract.View>(), SelectDealerCarBrandContract.Presenter {

    override fun fetchCarBrandList() {
        submit(RetrofitClient.service(DealerCarService::class.java).carBrandList(), true) { view?.updateCarBrandListView(it) }
    }

    /** The brand's series fill the drawer, which then opens. */
    override fun fetchCarSeries(brandId: String) {
        // The series list is filled before openCarSeriesView is called, so the drawer opens on the
        // newly chosen brand. Both calls are skipped if no view is attached.
        submit(RetrofitClient.service(DealerCarService::class.java).carSeriesList(brandId), true) {
            view?.updateCarSeriesListView(it)
            view?.openCarSeriesView()
        }
    }
}
