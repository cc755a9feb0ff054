/*
 * Pairs the login screen's view and presenter: the presenter runs login, fetches the server time,
 * sends the SMS code and resets the password, and reports each outcome through the matching view
 * callback.
 */
package com.gartatra.dealer.ui.login

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

open class LoginContract {

    interface View : BaseView {
        fun setCustomDialogClear()

        fun onLoginSuccess()

        /**
         * The server time has arrived: send the SMS code with it.
         */
        fun getTimeStamp()

        fun setTimeCountClear()

        /**
         * The password was reset.
         */
        fun getDealerForgetPwd()
    }

    interface Presenter : BasePresenter<View> {
        fun login(phone: String, password: String)

        fun afterLogin()

        fun requestTimeStamp()

        /**
         * The presenter turns the timestamp map into string query parameters and sends params as
         * the body.
         */
        fun sendCode(timestamp: ArrayMap<String, Any>, params: ArrayMap<String, Any>)

        fun forgetPassword(params: ArrayMap<String, Any>)
    }
}
