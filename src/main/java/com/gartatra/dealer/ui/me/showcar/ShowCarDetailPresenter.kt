/*
 * Presenter for a show-car record detail screen. Every method takes the attached view's context,
 * builds a ShowCarService request and hands it to submitRequest with a ResponseSubscriber whose
 * callbacks update the view. The detail fetch ends its loading state through completeLoading. The
 * cancel, sign and QR actions open a progress dialog after submitting and close it on both success
 * and error. Cancelling and the full sign-in then call fetchShowCarDetail so the screen shows the
 * new state. All view calls are null-safe, so if the view detaches during a request, the UI update
 * is dropped.
 */
package com.gartatra.dealer.ui.me.showcar

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.bean.showcar.ShowCarRecordDetail
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class ShowCarDetailPresenter : BasePresenterImpl<ShowCarDetailContract.View>(), ShowCarDetailContract.Presenter {
    override fun fetchShowCarDetail(id: String) {
        // With no attached view there is no context for the subscriber, so the method returns
        // before any request is sent.
        val context = view?.getContext() ?: return
        val observable = RetrofitClient.service(ShowCarService::class.java).showCarRecord(id)
        observable.submitRequest(this, object : ResponseSubscriber<ShowCarRecordDetail>(context) {
            override fun onResponse(data: ShowCarRecordDetail) {
                view?.completeLoading()
                view?.showDetail(data)
            }

            // Completion does nothing here; every UI change happens in onResponse or onError.
            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view?.completeLoading()
                // Only the NO_NETWORK code gets its own state; any other error falls back to the
                // generic page-fault view, and in both cases the content is hidden.
                if (e.code == ResponseException.NO_NETWORK) {
                    view?.showNoNetWork()
                } else {
                    view?.showPageFault()
                }

                view?.hideContentView()
            }

        })
    }

    override fun cancelShowCarOrder(orderNo: String) {
        val context = view?.getContext() ?: return
        val params = ArrayMap<String, String?>()
        // The order number is sent under the key "dispatchId", and the same value is passed to
        // fetchShowCarDetail on success, so it is used as the record id too.
        params.put("dispatchId", orderNo)
        val observable = RetrofitClient.service(ShowCarService::class.java).cancelApply(params.toJsonBody())
        observable.submitRequest(this, object : ResponseSubscriber<String?>(context) {
            override fun onResponse(data: String?) {
                fetchShowCarDetail(orderNo)
                view?.disProgressDialog()
            }

            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

        })
        view?.showProgressDialog()
    }

    /**
     * The short sign-in sends only id and remark, then reports success to the view without
     * reloading the detail.
     */
    override fun sureRec(id: String, remark: String) {
        val context = view?.getContext() ?: return
        val params = ArrayMap<String, String?>()
        params.put("id", id)
        params.put("remark", remark)
        val observable = RetrofitClient.service(ShowCarService::class.java).signForCar(params.toJsonBody())
        observable.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                view?.disProgressDialog()
                view?.showSignSuccess()
            }

            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

        })
        view?.showProgressDialog()
    }

    /**
     * The full sign-in calls the same signForCar endpoint with vehicle data under server keys that
     * differ from the parameter names: mileage goes under odometer, plateNum under plateNumber and
     * carStyleId under carStylingId.
     */
    override fun sureRec(id: String,carStyleId: String,
                         color: String,
                         province: String,
                         plateNum: String,
                         mileage: String) {
        val context = view?.getContext() ?: return
        val params = ArrayMap<String, String?>()
        params.put("id", id)
        params.put("province", province)
        params.put("odometer", mileage)
        params.put("plateNumber", plateNum)
        params.put("carStylingId", carStyleId)
        params.put("color", color)
        val observable = RetrofitClient.service(ShowCarService::class.java).signForCar(params.toJsonBody())
        observable.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                view?.disProgressDialog()
                // Instead of a success message, this sign-in reloads the record so the view shows
                // the saved vehicle data.
                fetchShowCarDetail(id)
            }

            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

        })
        view?.showProgressDialog()
    }

    override fun genQrCode(qrCode: ShowCarQrCode) {
        val context = view?.getContext() ?: return
        val observable = RetrofitClient.service(ShowCarService::class.java).genQrCode(qrCode.id)
        observable.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                view?.disProgressDialog()
                // The returned string is written into the caller's ShowCarQrCode object, and that
                // same object is then shown.
                qrCode.qrCode = data
                view?.showQrCode(qrCode)
            }

            override fun onCompleted() {
            }

            // A failure only closes the dialog; unlike the other actions, no error toast is shown.
            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
            }
        })
        view?.showProgressDialog()
    }
}
