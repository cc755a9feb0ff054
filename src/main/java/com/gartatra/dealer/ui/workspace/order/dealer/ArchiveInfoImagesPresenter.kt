/*
 * Saves an order's archive in two stages: first the chosen images are uploaded through
 * UploadArchiveImageTask, then the returned image results are merged with the base info into one
 * JSON body posted by saveArchiveInfo. The public editArchiveInfo starts the upload, and the
 * private overload of the same name runs only from its onNext with a non-null result set. A
 * progress dialog is shown when the upload starts and stays open across both stages. Each ending
 * path (null result, upload error, save success, save error) dismisses it. Every step reaches the
 * view and its context through safe calls, so a detached view makes that step skip its UI work.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.order.ArchiveBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadArchiveImageResultSet
import com.gartatra.dealer.bean.dealer.order.UploadArchiveImageSet
import com.gartatra.dealer.bean.dealer.order.UploadArchiveImageTask
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.observe
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toRequestBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import org.json.JSONArray
import org.json.JSONObject
import rx.Observer

class ArchiveInfoImagesPresenter : BasePresenterImpl<ArchiveInfoImagesContract.View>(), ArchiveInfoImagesContract.Presenter {
    override fun editArchiveInfo(orderNo: String, baseInfo: ArchiveBaseInfo, imageSet: UploadArchiveImageSet) {
        // Without a context neither the upload nor the dialog starts, so the call does nothing.
        view?.context?.let { context ->
            UploadArchiveImageTask(context, imageSet).observe(object : Observer<UploadArchiveImageResultSet> {
                override fun onNext(resultSet: UploadArchiveImageResultSet?) {
                    // A null result set ends the flow with only the dialog dismissed and no
                    // message shown.
                    if (resultSet == null) {
                        view?.disProgressDialog()
                    } else {
                        // Resolves to the private overload because resultSet is an
                        // UploadArchiveImageResultSet; stage two starts while the dialog stays up.
                        editArchiveInfo(orderNo, baseInfo, resultSet)
                    }
                }

                // Upload failures never reach the save request; the user only sees the
                // upload-failed toast.
                override fun onError(e: Throwable?) {
                    view?.disProgressDialog()
                    ToastUtils.showToast("图片上传失败")
                }

                override fun onCompleted() {}
            }, true)
            view?.showProgressDialog()
        }
    }

    /**
     * Builds the save body from the base info and uploaded image results and posts it; its
     * response handlers close the dialog opened by the public method.
     */
    private fun editArchiveInfo(orderNo: String, baseInfo: ArchiveBaseInfo, resultSet: UploadArchiveImageResultSet) {
        view?.context?.let { context ->
            val jsonBody = JSONObject()
            jsonBody.put("orderNo", orderNo)
            // archiveId is added only when non-null; otherwise the key is absent from the body.
            baseInfo.archiveId?.let {
                jsonBody.put("archiveId", it)
            }
            // org.json's put removes a key whose value is null, so null text fields here are
            // dropped rather than sent as JSON null.
            jsonBody.put("plateNo", baseInfo.plateNo)
            jsonBody.put("frameNo", baseInfo.frameNo)
            jsonBody.put("engineNo", baseInfo.engineNo)
            // Unlike the other amounts, purchaseTax and trafficInsuranceAmount fall back to the
            // string "0", so these two keys are always present.
            jsonBody.put("purchaseTax", baseInfo.purchaseTax ?: "0")
            jsonBody.put("trafficInsuranceAmount", baseInfo.trafficInsuranceAmount
                    ?: "0")
            jsonBody.put("commercialInsuranceAmount", baseInfo.commercialInsuranceAmount)
            jsonBody.put("dateProduction", baseInfo.dateProduction)
            jsonBody.put("dateInsurance", baseInfo.dateInsurance)
            jsonBody.put("dateCommercialInsurance", baseInfo.dateCommercialInsurance)
            jsonBody.put("dateYearAudit", baseInfo.dateYearAudit)
            jsonBody.put("dateRegister", baseInfo.dateRegister)

            // Each single image result is wrapped as a one-element array.
            jsonBody.put("idCardAndNameplateImage", JSONArray().put(resultSet.idCardAndNameplateImage))
            jsonBody.put("manAndCarImage", JSONArray().put(resultSet.manAndCarImage))
            jsonBody.put("deliverListImage", JSONArray().put(resultSet.deliverListImage))
            jsonBody.put("insurancePolicyImage", JSONArray().put(resultSet.insurancePolicyImage))
            jsonBody.put("commercialInsuranceImage", JSONArray().put(resultSet.commercialInsuranceImage))
            jsonBody.put("commercialInsuranceImage", JSONArray().put(resultSet.commercialInsuranceImage))
            jsonBody.put("purchaseTaxImage", JSONArray().put(resultSet.purchaseTaxImage))
            jsonBody.put("carQualifiedImage", JSONArray().put(resultSet.carQualifiedImage))
            jsonBody.put("carNameplateImage", JSONArray().put(resultSet.carNameplateImage))
            jsonBody.put("carFrontImage", JSONArray().put(resultSet.carFrontImage))
            jsonBody.put("carRegistrationImage", JSONArray().put(resultSet.carRegistrationImage))
            jsonBody.put("purchaseInvoiceImage", JSONArray().put(resultSet.purchaseInvoiceImage))
            jsonBody.put("gpsCarNameplateImage", JSONArray().put(resultSet.gpsCarNameplateImage))
            jsonBody.put("drivingLicenseImage", JSONArray().put(resultSet.drivingLicenseImage))
            // otherFileImage is passed to the JSONArray constructor, so its own elements become
            // the array's entries instead of being wrapped as one element.
            jsonBody.put("otherFileImage", JSONArray(resultSet.otherFileImage))
            RetrofitClient.service(DealerCarOrderService::class.java)
                    .saveArchiveInfo(jsonBody.toRequestBody())
                    .submitRequest(this@ArchiveInfoImagesPresenter,
                            object : ResponseSubscriber<String>(context) {
                                // On success the dialog closes, a success toast shows and the view
                                // returns to the detail of the same orderNo.
                                override fun onResponse(response: String?) {
                                    view?.disProgressDialog()
                                    ToastUtils.showToast("资料上传成功")
                                    view?.navBackToOrderDetail(orderNo)
                                }

                                override fun onCompleted() {}

                                // A save error keeps the user on this screen; the dialog closes
                                // and the error is shown through showResponseError.
                                override fun onError(e: ResponseException) {
                                    view?.disProgressDialog()
                                    ToastUtils.showResponseError(e)
                                }
                            }
                    )
        }
    }
}
