/*
 * Backs the bank-card screen: it loads the user's ID number and posts a new card number. Both
 * calls return at once without an attached view. A failed load chooses a no-network or fault page
 * and hides the content; a successful bind closes the progress and goes back.
 */
package com.gartatra.dealer.ui.me

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.UserService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class BindBankCardPresenter : BasePresenterImpl<BindBankCardContract.View>(), BindBankCardContract.Presenter {

    override fun fetchUserIdNum() {
        val context = view?.context ?: return
        RetrofitClient.service(UserService::class.java).fetchIdNum().submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                // Loading ends before the ID number is shown, on success as on failure.
                view?.completeLoading()
                view?.updateIdNumView(data)
            }

            override fun onError(e: ResponseException) {
                view?.completeLoading()
                // 1002: no network connection
                if (e.code == ResponseException.NO_NETWORK) view?.showNoNetWork() else view?.showPageFault()
                // The content is hidden whichever error page was chosen.
                view?.hideContentView()
            }

            override fun onCompleted() {}
        })
    }

    override fun bindBankCard(bankCardNum: String) {
        val context = view?.context ?: return
        // The body is a JSON object with the card number under "bankCardNo".
        val params = ArrayMap<String, String>()
        params["bankCardNo"] = bankCardNum
        RetrofitClient.service(UserService::class.java).bindBankCard(params.toJsonBody()).submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                view?.disProgressDialog()
                view?.navBack()
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
        // The progress shows once the request is submitted; both the success and the error path
        // dismiss it.
        view?.showProgressDialog()
    }
}
