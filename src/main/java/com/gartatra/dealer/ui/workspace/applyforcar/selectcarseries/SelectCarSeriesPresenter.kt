/*
 * Presenter that loads a brand's car series and a series' styles by plain GET requests through
 * RetrofitClient rather than a typed service. Both fetch methods build a path from the id and pass
 * a callback to request. The callback receives the response data as JSON text, parses it with Gson
 * into an array of beans and turns that into a list for the view. Each subscription is registered
 * with RxTaskManager under this presenter.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarseries

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.CarSeriesBean
import com.gartatra.dealer.bean.CarSeriesStyleBean
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.google.gson.Gson

class SelectCarSeriesPresenter : BasePresenterImpl<SelectCarSeriesContract.View>(), SelectCarSeriesContract.Presenter {

    override fun fetchSeriesList(brandId: String) {
        request("/userloan/carseries/$brandId") {
            // Gson's fromJson returns null for null or empty text; ?.toList() then passes null to
            // the view instead of throwing.
            view?.updateSeriesListView(Gson().fromJson(it, Array<CarSeriesBean>::class.java)?.toList())
        }
    }

    override fun fetchSeriesStyleList(seriesId: String) {
        request("/userloan/carstyling/$seriesId") {
            view?.showSeriesStyleListView(Gson().fromJson(it, Array<CarSeriesStyleBean>::class.java)?.toList())
        }
    }

    /**
     * data arrives as JSON text. A failure shows the no-network page (code 1002) or the page fault.
     */
    private fun request(url: String, onData: (String?) -> Unit) {
        // BaseSubscriber needs a context, so with no view attached the method returns and sends
        // nothing.
        val context = view?.context ?: return
        RetrofitClient.instance.get(RetrofitClient.TOKEN, url, object : BaseSubscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) = onData(baseResponse.data)

            override fun onError(e: ResponseException) {
                if (e.code == ResponseException.NO_NETWORK) view?.showNoNetWork() else view?.showPageFault()
            }

            // onReStart and onCompleted do nothing; the view changes only in onNext and onError.
            override fun onReStart() {}

            override fun onCompleted() {}
        }).let { RxTaskManager.get().add(this, it) }
    }
}
