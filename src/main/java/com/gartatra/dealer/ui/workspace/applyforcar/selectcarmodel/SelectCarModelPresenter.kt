/*
 * Runs the model-selection screen's two requests; the subscribers call back into this presenter's
 * view. fetchCarModels picks its endpoint by showCar and registers the subscription with
 * RxTaskManager under this presenter. fetchShowCarColors keeps a one-entry colour cache in cars
 * and carsStyleId, which ShowCarColorsSubscriber writes on success.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectCarModelPresenter : BasePresenterImpl<SelectCarModelContract.View>(),
        SelectCarModelContract.Presenter {

    // Cached colours of the show car carsStyleId, filled by ShowCarColorsSubscriber
    internal var cars: MutableList<String>? = null
    /**
     * Paired with cars: the cache is reused only when this matches the requested style id.
     */
    internal var carsStyleId: String? = null

    override fun fetchCarModels(brandId: String, showCar: Boolean) {
        // With no attached view, the method returns before any request is made.
        val context: Context = view?.getContext() ?: return
        val arrayMap = ArrayMap<String, String>()
        val path = if (showCar) {
            //ShowCar的url与正常的不同
            "/carDealerShow/styles/$brandId"
        } else {
            // Only the normal path sends the event query parameter; the show-car request goes out
            // with an empty map.
            arrayMap["event"] = "carsell"
            "/carmall/styles/$brandId"
        }
        val subscription = RetrofitClient.instance.get(RetrofitClient.TOKEN, path, arrayMap,
                CarModelsSubscriber(context, context, this, showCar, brandId))
        RxTaskManager.get().add(this, subscription)

    }

    override fun fetchShowCarColors(styleId: String) {
        // The cached colours are reused for the same style, with no request or progress dialog.
        if (cars != null && carsStyleId == styleId) {
            view?.showColorsPickerView(cars!!)
        } else {
            val context: Context = view?.getContext() ?: return
            RetrofitClient.service(ShowCarService::class.java)
                    .showCarColors(styleId)
                    .submitRequest(this, ShowCarColorsSubscriber(context, context, this, styleId))
            // The dialog is shown only on the request path, and ShowCarColorsSubscriber dismisses
            // it on both success and error.
            view?.showProgressDialog()
        }
    }

}
