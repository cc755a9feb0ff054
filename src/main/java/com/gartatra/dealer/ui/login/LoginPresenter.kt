/*
 * Runs the login screen against the server. login posts mobile and password as JSON and keeps the
 * result; the token becomes the app's only when the view then calls afterLogin. Sending a code is
 * split in two: requestTimeStamp stores the server time in AppState and calls the view back
 * through getTimeStamp, and the view then calls sendCode with its own timestamp and body maps.
 * forgetPassword posts its params and tells the view on success. The model calls share an inner
 * Subscriber whose errors reset the view's countdown and dialog.
 */
package com.gartatra.dealer.ui.login

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.LoginResult
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.UserService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.login.model.LoginModel
import com.gartatra.dealer.ui.login.model.LoginModelImpl
import com.gartatra.dealer.util.ToastUtils

class LoginPresenter : BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter {

    private val mLoginModel: LoginModel = LoginModelImpl()
    /**
     * Holds the last successful login's data until afterLogin reads it; it stays null before any
     * login and when the server returns no data.
     */
    private var loginResult: LoginResult? = null

    override fun detachView() {
        mLoginModel.cancel()
        super.detachView()
    }

    override fun login(phone: String, password: String) {
        val context = view?.context ?: return
        RetrofitClient.service(UserService::class.java)
                .login(mapOf("mobile" to phone, "password" to password).toJsonBody())
                .submitRequest(this, object : ResponseSubscriber<LoginResult>(context) {
                    override fun onResponse(data: LoginResult?) {
                        // No token is stored here; the view decides when afterLogin installs it.
                        loginResult = data
                        view?.onLoginSuccess()
                    }

                    override fun onError(e: ResponseException) {
                        // A failed login clears the view's dialog before the error toast.
                        view?.setCustomDialogClear()
                        ToastUtils.showResponseError(e)
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * The session of the last login becomes the app's.
     */
    override fun afterLogin() {
        // With no login result the token becomes an empty string, so calling afterLogin before a
        // successful login leaves the app with an empty token.
        UserInfoManager.getInstance().token = loginResult?.token ?: ""
    }

    override fun requestTimeStamp() {
        val context = view?.context ?: return
        mLoginModel.setTimeStamp(context, object : Subscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                // The data must be a decimal number string; the view is told only after AppState
                // has the time.
                AppState.setStartTime(baseResponse.data.toLong())
                view?.getTimeStamp()
            }
        })
    }

    override fun sendCode(timestamp: ArrayMap<String, Any>, params: ArrayMap<String, Any>) {
        val context = view?.context ?: return
        val query = ArrayMap<String, String>()
        // Each value becomes its string form, so a Long value of 42 is sent as "42".
        for ((key, value) in timestamp) {
            query[key] = value.toString()
        }
        mLoginModel.setSmsSendCode(context, query, params, object : Subscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                // A successful send only shows a toast; the view gets no callback from here.
                ToastUtils.showToast("验证码已发送")
            }
        })
    }

    override fun forgetPassword(params: ArrayMap<String, Any>) {
        val context = view?.context ?: return
        mLoginModel.setDealerForgetPwd(context, params, object : Subscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                ToastUtils.showToast("密码已重置，请重新登录")
                view?.getDealerForgetPwd()
            }
        })
    }

    /**
     * A failed code request lets the user ask again at once; any failure closes the progress.
     */
    private abstract inner class Subscriber(context: android.content.Context) : BaseSubscriber(context) {
        /**
         * Being inner, this subscriber reaches the presenter's view, which lets any model failure
         * reset both the countdown and the dialog.
         */
        override fun onError(e: ResponseException) {
            view?.setTimeCountClear()
            view?.setCustomDialogClear()
            ToastUtils.showResponseError(e)
        }

        override fun onReStart() {}

        override fun onCompleted() {}
    }
}
