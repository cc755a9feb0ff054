/*
 * Sends a car-receipt request to the backend and drives the view's progress dialog and navigation
 * from the result. Each overload packs its arguments into a string map, sends it as a JSON body
 * through submitRequest with this presenter, shows the progress dialog, and closes that dialog in
 * both the error and the success callbacks.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class ReceiptOwnCarInfoPresenter : BasePresenterImpl<ReceiptOwnCarInfoContract.View>(), ReceiptOwnCarInfoContract.Presenter {

    /**
     * Four-field receipt through CarService; on success the view navigates back, and on error it
     * only closes the dialog, with no message.
     */
    override fun receiptCar(carStockId: String, odometer: String, remark: String, contractUrl: String) {
        // With no attached view or no context, nothing is sent and no dialog appears.
        view?.context?.let { context ->
            val map = ArrayMap<String, String>()
            map["carStockId"] = carStockId
            map["odometer"] = odometer
            map["remark"] = remark
            map["contractUrl"] = contractUrl

            RetrofitClient.service(CarService::class.java).receiptCar(map.toJsonBody())
                    .submitRequest(this, object : ResponseSubscriber<String>(context) {
                        override fun onCompleted() {
                        }

                        override fun onError(e: ResponseException) {
                            view?.disProgressDialog()
                        }

                        override fun onResponse(data: String?) {
                            view?.disProgressDialog()
                            view?.navBack()
                        }

                    })

            view?.showProgressDialog()
        }
    }

    override fun receiptCar(carStockId: String, remark: String) {
        view?.context?.let { context ->
            val map = ArrayMap<String, String>()
            // The stock id is sent under the key "id" for this endpoint, unlike the other
            // overload.
            map["id"] = carStockId
            map["remark"] = remark

            RetrofitClient.service(ShowCarService::class.java).signForCar(map.toJsonBody())
                    .submitRequest(this, object : ResponseSubscriber<String>(context) {
                        override fun onCompleted() {
                        }

                        override fun onError(e: ResponseException) {
                            view?.disProgressDialog()
                            // Unlike the other overload, errors are also shown to the user as a
                            // toast.
                            ToastUtils.showResponseError(e)

                        }

                        override fun onResponse(data: String) {
                            view?.disProgressDialog()
                            // Success here opens the result screen instead of going back.
                            view?.navToReceiptCarResult()
                        }

                    })

            view?.showProgressDialog()
        }

    }

}
