/*
 * Backs the delivery-car screen: it loads the order's delivery info, lists the dealer's show cars,
 * uploads photos and submits the finished delivery, passing each result to the view. Photo upload
 * is a chain: startUploadImage opens the long-time dialog and fetches a server timestamp, and
 * TimestampSubscriber stores it in AppState and calls updateFileToken. FileTokenSubscriber then
 * stores the token in AppState and passes it to the view through onUpdateFileToken. The two upload
 * methods read that token from AppState, so they depend on the chain having run first. Every
 * public method returns early when the view or its context is already gone.
 */
package com.gartatra.dealer.ui.workspace.delivery

import android.content.Context
import android.net.Uri
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.bean.DeliveryInfoBean
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.upload.ImageCompressUploader
import com.gartatra.dealer.util.ToastUtils
import com.qiniu.android.http.ResponseInfo
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeliveryCarInfoPresenter : BasePresenterImpl<DeliveryCarInfoContract.View>(), DeliveryCarInfoContract.Presenter {

    /**
     * The map is sent as a JSON body. Here nothing opens a dialog, but the subscriber closes the
     * long-time dialog on both success and error, so the caller is expected to have opened it.
     */
    override fun submitDeliverInfo(orderNo: String, map: ArrayMap<String, Any>) {
        val context = view?.context ?: return
        RetrofitClient.service(CarService::class.java)
                .submitDeliveryCarInfo(orderNo, map.toJsonBody())
                .submitRequest(this, SubmitDeliveryInfoSubscriber(context, context, this, orderNo, map))
    }

    /**
     * On success the subscriber fills the views with the bean and ends loading. On error it ends
     * loading and shows either a no-network state or a page fault.
     */
    override fun fetchDeliveryInfo(orderNo: String) {
        val context = view?.context ?: return
        RetrofitClient.service(CarService::class.java)
                .carDeliveryInfo(orderNo)
                .submitRequest(this, DeliveryInfoSubscriber(context, context, this, orderNo))
    }

    /**
     * Entry point of the upload chain. The images themselves are uploaded later, through
     * uploadImages or uploadUpdateImages.
     */
    override fun startUploadImage() {
        refreshTimeStamp()
    }

    // The upload token is requested with a fresh server timestamp
    private fun refreshTimeStamp() {
        val context = view?.context ?: return
        // This dialog stays open through the timestamp, token and upload steps. Each failure
        // branch below closes it, while the upload success path leaves that to the view.
        view?.showLongTimeDialog()
        RetrofitClient.service(CommonService::class.java)
                .timestamp()
                .submitRequest(this, TimestampSubscriber(context, context, this))
    }

    /**
     * This reads the timestamp that TimestampSubscriber stored just before, so it must run only
     * after AppState.setStartTime.
     */
    private fun updateFileToken() {
        val context = view?.context ?: return
        RetrofitClient.service(CommonService::class.java)
                .fileToken(AppState.getStartTime())
                .submitRequest(this, FileTokenSubscriber(context, context, this))
    }

    /**
     * Compression and upload run on the io scheduler, and results arrive on the main thread. The
     * token is read from AppState at call time, so an outdated token is used if the chain has not
     * finished.
     */
    override fun uploadImages(imageList: ArrayList<Uri>) {
        val context = view?.context ?: return
        Observable.create(ImageCompressUploader(context, AppState.getFileToken(), imageList))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(data: Any?) {
                        // Unchecked cast: a null result is handled as a failure by
                        // handleUploadResult.
                        handleUploadResult(data as List<ResponseInfo>?)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.showToast("图片上传失败")
                        view?.dismissLongTimeDialog()
                    }

                    private fun handleUploadResult(list: List<ResponseInfo>?) {
                        if (list != null) {
                            val resultKeys = arrayListOf<String>()
                            // Each response's "key" field is turned into a full URL with
                            // WebUrls.getImageUrl, and the URLs keep the order of the response
                            // list.
                            list.forEach { resultKeys.add(WebUrls.getImageUrl(it.response.getString("key"))) }
                            // The dialog is not closed here. The view receives the URLs and
                            // decides what comes next.
                            view?.onUploadImagesSuccess(resultKeys)
                        } else {
                            ToastUtils.showToast("图片上传失败")
                            view?.dismissLongTimeDialog()
                        }
                    }
                })
    }

    /**
     * Each pair holds a target slot index and the Uri to upload. Only the Uris are uploaded, and
     * the pairs are kept so that each result can be mapped back to its slot by index.
     */
    override fun uploadUpdateImages(info: DeliveryInfoBean, imageList: ArrayList<Pair<Int, Uri>>) {
        val context = view?.context ?: return
        val uriList = arrayListOf<Uri>()
        imageList.forEach {
            uriList.add(it.second)
        }
        Observable.create(ImageCompressUploader(context, AppState.getFileToken(), uriList))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(data: Any?) {
                        handleUpdateUploadResult(data as List<ResponseInfo>?)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.showToast("图片上传失败")
                        view?.dismissLongTimeDialog()
                    }

                    private fun handleUpdateUploadResult(list: List<ResponseInfo>?) {
                        if (list != null) {
                            val resultKeys = arrayListOf<String>()
                            val pictures = info.pictures
                            // These nine existing URLs set the slot order: index 0 is manAndCarImg
                            // and index 8 is idCardBackImg. Positions in imageList refer to this
                            // order.
                            resultKeys.add(pictures.manAndCarImg)
                            resultKeys.add(pictures.idCardAndNameplateImg)
                            resultKeys.add(pictures.deliverListImg)
                            resultKeys.add(pictures.bankCardFrontImg)
                            resultKeys.add(pictures.bankCardBackImg)
                            resultKeys.add(pictures.drivingLicenseOriginalImg)
                            resultKeys.add(pictures.drivingLicenseCopyImg)
                            resultKeys.add(pictures.idCardFrontImg)
                            resultKeys.add(pictures.idCardBackImg)
                            // Only the slots whose images were uploaded again are replaced
                            list.forEachIndexed { index, responseInfo ->
                                val imageKey = WebUrls.getImageUrl(responseInfo.response.getString("key"))
                                // The i-th upload response is matched with imageList[i]. For
                                // example, with imageList [(2,a),(-1,b)], the first URL replaces
                                // deliverListImg and the second is dropped because its position is
                                // negative.
                                val position = imageList[index].first
                                if (position >= 0) {
                                    resultKeys[position] = imageKey
                                }
                            }
                            view?.onUploadImagesSuccess(resultKeys)
                        } else {
                            ToastUtils.showToast("图片上传失败")
                            view?.dismissLongTimeDialog()
                        }
                    }
                })
    }

    /**
     * The subscriber closes this progress dialog on both success and error.
     */
    override fun fetchDealerShowCars(orderNo: String) {
        val context = view?.context ?: return
        RetrofitClient.service(CarService::class.java)
                .dealerCarList(orderNo)
                .submitRequest(this, DealerShowCarsSubscriber(context, context, this, orderNo))
        view?.showProgressDialog()
    }

    /**
     * Saves the token to AppState so the upload methods can read it, then hands it to the view.
     * The chain moves forward only through the view's reaction to onUpdateFileToken.
     */
    class FileTokenSubscriber(viewContext: Context, context: Context, private val presenter: DeliveryCarInfoPresenter) : ResponseSubscriber<String>(context) {
        override fun onResponse(data: String?) {
            handleFileToken(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            presenter.view?.dismissLongTimeDialog()
        }

        private fun handleFileToken(token: String?) {
            if (token != null) {
                AppState.setFileToken(token)
                presenter.view?.onUpdateFileToken(token)
            } else {
                // A null token ends the chain silently: the dialog is closed and no toast is
                // shown.
                presenter.view?.dismissLongTimeDialog()
            }
        }
    }

    /**
     * The server timestamp it receives is the input for the file-token request.
     */
    class TimestampSubscriber(
            private val viewContext: Context,
            context: Context, private val presenter: DeliveryCarInfoPresenter) : ResponseSubscriber<Long>(context) {

        override fun onResponse(data: Long?) {
            handleTimestamp(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            // Unlike the token step, a failed timestamp request shows the server's response text
            // to the user.
            ToastUtils.showToast(e.response)
            presenter.view?.dismissLongTimeDialog()
        }

        private fun handleTimestamp(timestamp: Long?) {
            if (timestamp != null) {
                // The timestamp must be stored before updateFileToken runs, because that method
                // reads it back from AppState.
                AppState.setStartTime(timestamp)
                presenter.updateFileToken()
            } else {
                presenter.view?.dismissLongTimeDialog()
            }
        }
    }

    /**
     * The orderNo and map are kept but not used by these handlers.
     */
    class SubmitDeliveryInfoSubscriber(
            private val viewContext: Context,
            context: Context,
            private val presenter: DeliveryCarInfoPresenter,
            private val orderNo: String,
            private val map: ArrayMap<String, Any>) : ResponseSubscriber<String>(context) {

        override fun onResponse(data: String?) {
            handleSubmitResult(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            presenter.view?.dismissLongTimeDialog()
            ToastUtils.showResponseError(e)
        }

        /**
         * The result string is ignored, so any response that is not an error counts as a
         * successful delivery: the dialog closes, a toast shows and the screen navigates back.
         */
        private fun handleSubmitResult(result: String?) {
            presenter.view?.dismissLongTimeDialog()
            ToastUtils.showToast("交车成功")
            presenter.view?.navBack()
        }
    }

    /**
     * onResponse takes a non-null bean, unlike the other subscribers here.
     */
    private class DeliveryInfoSubscriber(private val viewContext: Context,
                                         context: Context, private val presenter: DeliveryCarInfoPresenter,
                                         private val orderNo: String) : ResponseSubscriber<DeliveryInfoBean>(context) {

        override fun onResponse(data: DeliveryInfoBean) {
            handleDeliveryInfo(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            presenter.view?.completeLoading()
            // Loading ends first in every case, then the error decides between a no-network view
            // and a toast with a page-fault view.
            if (e.code == ResponseException.NO_NETWORK) {
                presenter.view?.showNoNetWork()
            } else {
                ToastUtils.showToast(e.response)
                presenter.view?.showPageFault()
            }
        }

        private fun handleDeliveryInfo(data: DeliveryInfoBean) {
            presenter.view?.updateDeliveryCarInfoViews(data)
            presenter.view?.completeLoading()
        }

    }

    class DealerShowCarsSubscriber(
            private val viewContext: Context,
            context: Context, private val presenter: DeliveryCarInfoPresenter,
            private val orderNo: String) : ResponseSubscriber<List<String>>(context) {

        override fun onResponse(data: List<String>?) {
            handleCarList(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            presenter.view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }

        private fun handleCarList(list: List<String>?) {
            presenter.view?.disProgressDialog()
            // Elvis binds tighter than the comparison, so this reads as (size, or 0 when null) >
            // 0. A null or empty list shows a toast instead of the picker, and the !! below only
            // runs when the list is non-null.
            if (list?.size ?: 0 > 0) {
                presenter.view?.showCarPickerView(list!!)
            } else {
                ToastUtils.showToast("门店暂无该款展车，请先申请调配")
            }
        }
    }
}
