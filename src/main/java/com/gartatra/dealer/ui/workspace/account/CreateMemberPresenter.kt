/*
 * Drives account creation through server requests. Sending an SMS code is a two-step chain: the
 * presenter fetches a server timestamp, stores it in AppState, and then posts the phone number
 * together with that timestamp. Account creation posts the name, phone and code in a single
 * request. Each request shows a progress dialog once it is submitted. Callbacks re-check the
 * nullable view because it may detach before a response arrives.
 */
package com.gartatra.dealer.ui.workspace.account

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.service.AccountService
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class CreateMemberPresenter : BasePresenterImpl<CreateMemberContract.View>(), CreateMemberContract.Presenter {

    override fun getSmsCode(phone: String) {
        // With no view attached, no request is made, because the subscriber needs the view's
        // context.
        val context = view?.context ?: return
        val request = RetrofitClient.service(CommonService::class.java).timestamp()
        request.submitRequest(this, object : ResponseSubscriber<Long>(context) {
            override fun onResponse(timestamp: Long) {
                // If the view detached while the timestamp was loading, the chain stops here and
                // no SMS request is sent.
                view?:return
                AppState.setStartTime(timestamp)
                sendSmsCode(phone, timestamp)
            }

            override fun onError(e: ResponseException) {
                // The success path leaves the dialog open for sendSmsCode to close, so it is
                // closed here only on failure.
                view?.disProgressDialog()
                ToastUtils.showToast(e.response)
            }

            override fun onCompleted() {
            }
        })
        view?.showProgressDialog()
    }

    override fun createAccount(name: String, phone: String, smsCode: String) {
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        params.put("mobile", phone)
        params.put("name", name)
        params.put("code", smsCode)
        // This sends the same type value that sendSmsCode uses.
        params.put("type", "9")
        val request = RetrofitClient.service(AccountService::class.java)
                .createAccount(params.toJsonBody())
        request.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String?) {
                // On success the view navigates back. The dialog is closed in onCompleted.
                view?.navBack()
            }

            override fun onCompleted() {
                view?.disProgressDialog()
            }

            override fun onError(e: ResponseException) {
                ToastUtils.showResponseError(e)
                view?.disProgressDialog()
            }
        })
        view?.showProgressDialog()
    }

    /**
     * This is the second step of getSmsCode, and its timestamp comes from the first response.
     */
    private fun sendSmsCode(phone: String, timestamp: Long) {
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        params.put("mobile", phone)
        params.put("type", "9")
        val request = RetrofitClient.service(CommonService::class.java)
                .sendSmsCode(timestamp, params.toJsonBody())
        request.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                handleData(data)
            }

            override fun onCompleted() {
            }

            private fun handleData(data: String) {
                view?.disProgressDialog()
                view?.countDownView()
            }

            // On failure the countdown never starts, and the error response is shown as a toast.
            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showToast(e.response)
            }
        })
        view?.showProgressDialog()
    }

}
