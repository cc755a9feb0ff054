/*
 * Uploads a set of credit images and then sends their results to the dealer car order service.
 * Each public method starts an UploadCreditInfoImageTask and shows the progress dialog. On a
 * non-null result, it calls its private overload of the same name, which builds a JSON body and
 * submits it. Creating an order also sends the finance number and customer details, and hands the
 * returned result to the view. Re-editing sends the order number instead, then sends the view
 * back. One progress dialog spans both stages and is closed on upload failure, a null upload
 * result, a request error or request completion.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.CreateOrderResult
import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageSet
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageTask
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.http.observe
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toRequestBody
import com.gartatra.dealer.mvp.BasePresenterImpl

import org.json.JSONArray
import org.json.JSONObject

import rx.Observer

class CustomerCreditInfoImagesPresenter : BasePresenterImpl<CustomerCreditInfoImagesContract.View>(), CustomerCreditInfoImagesContract.Presenter {

    override fun createDealerCarOder(financeNo: String, baseInfo: CreditBaseInfo, imageSet: UploadCreditInfoImageSet) {
        // With no view or context, nothing runs: no upload starts and no dialog is shown.
        view?.context?.let {
            UploadCreditInfoImageTask(it, imageSet).observe(object : Observer<UploadCreditInfoImageResultSet?> {
                override fun onNext(set: UploadCreditInfoImageResultSet?) {
                    // A null set means no upload results, so the dialog opened below is closed and
                    // no order request is made.
                    if (set != null) {
                        createDealerCarOder(
                                financeNo,
                                baseInfo,
                                set
                        )
                    } else {
                        view?.disProgressDialog()
                    }
                }

                override fun onCompleted() {
                }

                // Upload failures dismiss the dialog and say that the images were not sent.
                override fun onError(e: Throwable?) {
                    view?.disProgressDialog()
                    ToastUtils.showToast("图片上传失败")
                }
            }, true)

            // The dialog stays open through the order request that follows, and that request's
            // callbacks close it.
            view?.showProgressDialog()
        }
    }

    /**
     * Reached only from the upload observer above; overload resolution picks this version because
     * it takes a result set rather than an image set.
     */
    private fun createDealerCarOder(
            financeNo: String,

            baseInfo: CreditBaseInfo,

            imageResultSet: UploadCreditInfoImageResultSet
    ) {
        view?.context?.let {
            val paramObj = JSONObject()
            paramObj.put("ofsCode", financeNo)

            paramObj.put("userName", baseInfo.name)
            paramObj.put("idCardNo", baseInfo.idCardNo)
            paramObj.put("bankCardNo", baseInfo.bankCardNo)
            paramObj.put("userMobile", baseInfo.mobile)

            paramObj.put("idCardFrontImg", imageResultSet.idCardFrontImg)
            paramObj.put("idCardBackImg", imageResultSet.idCardBackImg)
            paramObj.put("drivingLicenseOriginalImg", imageResultSet.drivingLicenseOriginalImg)
            paramObj.put("drivingLicenseCopyImg", imageResultSet.drivingLicenseCopyImg)
            paramObj.put("bankCardFrontImg", imageResultSet.bankCardFrontImg)
            paramObj.put("bankCardBackImg", imageResultSet.bankCardBackImg)

            paramObj.put("applicationFrontImg", imageResultSet.applicationFrontImg)
            paramObj.put("applicationBackImg", imageResultSet.applicationBackImg)

            // A null list of other images is still sent as an empty JSON array, so the otherImg
            // key is present in every request.
            imageResultSet.otherImg?.let { otherImgs ->
                paramObj.put("otherImg", JSONArray(otherImgs))
            } ?: run {
                paramObj.put("otherImg", JSONArray()) // 其他资料不传
            }

            // submitRequest is given this presenter, and the subscriber is built with the context
            // captured by the enclosing let.
            RetrofitClient
                    .service(DealerCarOrderService::class.java)
                    .createDealerCarOder(paramObj.toRequestBody())
                    .submitRequest(this, object : ResponseSubscriber<CreateOrderResult?>(it) {
                        override fun onResponse(result: CreateOrderResult?) {
                            // A null result skips navigation and leaves the user on this screen;
                            // the dialog is still closed by onError or onCompleted.
                            result?.let { r ->
                                view?.navOrderResult(r)
                            }
                        }

                        override fun onError(e: ResponseException) {
                            view?.disProgressDialog()
                            ToastUtils.showResponseError(e)
                        }

                        override fun onCompleted() {
                            view?.disProgressDialog()
                        }
                    })
        }
    }

    /**
     * Same two-stage flow as order creation, but the upload results feed the credit info edit
     * request for an existing order.
     */
    override fun reeditCreditImages(orderNo: String, imageSet: UploadCreditInfoImageSet) {
        view?.context?.let {
            UploadCreditInfoImageTask(it, imageSet).observe(object : Observer<UploadCreditInfoImageResultSet?> {
                override fun onNext(set: UploadCreditInfoImageResultSet?) {
                    if (set != null) {
                        reeditCreditImages(orderNo, set)
                    } else {
                        view?.disProgressDialog()
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    view?.disProgressDialog()
                    ToastUtils.showToast("图片上传失败")
                }
            }, true)

            view?.showProgressDialog()
        }
    }

    /**
     * The edit body carries the order number and the same image fields as creation, but no finance
     * number or customer details. The order number is also passed separately to the service call.
     */
    private fun reeditCreditImages(
            orderNo: String,

            imageResultSet: UploadCreditInfoImageResultSet
    ) {
        view?.context?.let {
            val paramObj = JSONObject()

            paramObj.put("orderNo", orderNo)

            paramObj.put("idCardFrontImg", imageResultSet.idCardFrontImg)
            paramObj.put("idCardBackImg", imageResultSet.idCardBackImg)
            paramObj.put("drivingLicenseOriginalImg", imageResultSet.drivingLicenseOriginalImg)
            paramObj.put("drivingLicenseCopyImg", imageResultSet.drivingLicenseCopyImg)
            paramObj.put("bankCardFrontImg", imageResultSet.bankCardFrontImg)
            paramObj.put("bankCardBackImg", imageResultSet.bankCardBackImg)

            paramObj.put("applicationFrontImg", imageResultSet.applicationFrontImg)
            paramObj.put("applicationBackImg", imageResultSet.applicationBackImg)

            imageResultSet.otherImg?.let { others ->
                paramObj.put("otherImg", JSONArray(others))
            } ?: run {
                paramObj.put("otherImg", JSONArray()) // 其他资料不传
            }

            RetrofitClient
                    .service(DealerCarOrderService::class.java)
                    .editDealerCreditInfo(
                            orderNo,
                            paramObj.toRequestBody()
                    ).submitRequest(this, object : ResponseSubscriber<String?>(it) {
                        // The response body is ignored: any successful response shows a toast and
                        // sends the view back.
                        override fun onResponse(string: String?) {
                            ToastUtils.showToast("资料上传成功")
                            view?.navBack()
                        }

                        // Request errors close the dialog and show the server error rather than
                        // the upload failure message.
                        override fun onError(e: ResponseException) {
                            view?.disProgressDialog()
                            ToastUtils.showResponseError(e)
                        }

                        override fun onCompleted() {
                            view?.disProgressDialog()
                        }
                    })
        }
    }
}
