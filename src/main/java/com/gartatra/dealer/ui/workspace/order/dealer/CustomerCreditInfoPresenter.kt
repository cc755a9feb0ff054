/*
 * Sends a customer's name, ID card number, bank card number and mobile number to the dealer
 * credit-check service and, on success, hands the same values to the view so it can open the
 * credit images screen. The CreditBaseInfo overload only unpacks its fields into the four-string
 * overload. A progress dialog is shown once the request has been submitted, and is dismissed on
 * error or on completion. Nothing is sent when the view or its context is missing.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toRequestBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import org.json.JSONObject

class CustomerCreditInfoPresenter : BasePresenterImpl<CustomerCreditInfoContract.View>(),
    CustomerCreditInfoContract.Presenter {

    override fun checkCreditInfo(info: CreditBaseInfo) {
        checkCreditInfo(info.name, info.idCardNo, info.bankCardNo, info.mobile)
    }

    override fun checkCreditInfo(
        name: String,
        idNo: String,
        bankCard: String,
        phone: String
    ) {
        // ResponseSubscriber needs a context, so a detached view means no request, no progress
        // dialog and no navigation.
        val context = view?.context
        if (context != null) {
            var reqBody = JSONObject()
            reqBody.put("name", name)
            reqBody.put("idCardNo", idNo)
            reqBody.put("bankCardNo", bankCard)
            reqBody.put("mobile", phone)

            // The presenter itself is passed to submitRequest along with the subscriber that
            // handles the result.
            RetrofitClient.service(DealerCarOrderService::class.java)
                .checkCreditInfo(reqBody.toRequestBody()).submitRequest(this,
                object : ResponseSubscriber<String>(context) {
                    // The response string is ignored, and the CreditBaseInfo is rebuilt from the
                    // values that were sent rather than from the server reply.
                    override fun onResponse(o: String?) {
                        var info = CreditBaseInfo()
                        info.name = name
                        info.idCardNo = idNo
                        info.bankCardNo = bankCard
                        info.mobile = phone
                        view?.navToCreditInfoImages(info)
                    }

                    override fun onError(e: ResponseException) {
                        // 错误处理、消除进度条
                        view?.disProgressDialog()
                        // The toast comes after the dialog has been dismissed, so the error
                        // message is not hidden behind it.
                        ToastUtils.showResponseError(e)
                    }

                    override fun onCompleted() {
                        view?.disProgressDialog()
                    }
                })

            // The dialog is shown only after submitRequest has been called.
            view?.showProgressDialog()
        }
    }


}
