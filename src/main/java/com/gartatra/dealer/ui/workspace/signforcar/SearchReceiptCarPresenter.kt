/*
 * Both lookups go through checkCar. It shows a progress dialog and submits the request with this
 * presenter. Returned car data leads to the stock info screen, and an error closes the dialog and
 * shows a toast.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.ReceiptCarInfo
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import rx.Observable

/**
 * Finds the dispatched car waiting to be signed for, by its plate or by its VIN.
 */
class SearchReceiptCarPresenter : BasePresenterImpl<SearchReceiptCarContract.View>(), SearchReceiptCarContract.Presenter {

    override fun checkCarStockInfo(carPlate: String) {
        // The plate searched for goes along with the result to the next screen.
        checkCar(RetrofitClient.service(CarService::class.java).getReceiptCarInfo(carPlate), carPlate)
    }

    override fun checkCarStockInfoByVin(vinNo: String) {
        // A VIN search has no plate, so null is passed on to navToStockInfo.
        checkCar(RetrofitClient.service(CarService::class.java).getReceiptCarInfoByVin(vinNo), null)
    }

    private fun checkCar(request: Observable<BaseResponse<ReceiptCarInfo>>, carPlate: String?) {
        // When the view is detached there is no context, so no dialog is shown and no request is
        // sent.
        val context = view?.context ?: return
        view?.showProgressDialog()
        // ResponseSubscriber needs the view's context, which is why it was read first.
        request.submitRequest(this, object : ResponseSubscriber<ReceiptCarInfo>(context) {
            override fun onResponse(data: ReceiptCarInfo) {
                view?.disProgressDialog()
                view?.navToStockInfo(carPlate, data)
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

            // There is nothing to do here, since onResponse and onError already close the dialog.
            override fun onCompleted() {
            }
        })
    }
}
