/*
 * Wraps the login-screen HTTP calls around RetrofitClient and passes each one a request-mode
 * constant: NONE, SIGN or TOKEN. Every subscription is recorded in RxTaskManager under this
 * instance, so cancel() stops them all together. MainPresenter calls cancel() from detachView.
 * Responses go only to the BaseSubscriber the caller passes in.
 */
package com.gartatra.dealer.ui.login.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.ui.login.LoginContract

class LoginModelImpl : LoginContract(), LoginModel{

    override fun setTimeStamp(context: Context, baseSubscriber: BaseSubscriber) {
        val timestampSubscription = RetrofitClient.instance.get(RetrofitClient.NONE, "timestamp", baseSubscriber)
        RxTaskManager.get().add(this, timestampSubscription)
    }

    override fun setSmsSendCode(context: Context, queryMap: ArrayMap<String, String>, bodyMap: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber) {
        // This call sends queryMap and bodyMap as separate arguments, unlike the single-map calls
        // here, and uses SIGN mode.
        val registerSubscription = RetrofitClient.instance.post(RetrofitClient.SIGN, "notifys/sms/sendCodeByDealer", queryMap, bodyMap, baseSubscriber)
        RxTaskManager.get().add(this, registerSubscription)
    }

    override fun setDealerInfo(context: Context, baseSubscriber: BaseSubscriber) {
        // Dealer info is the only request in this class sent in TOKEN mode, and it takes no
        // parameters.
        val dealerInfoSubscription = RetrofitClient.instance.get(RetrofitClient.TOKEN, "dealer/info", baseSubscriber)
        RxTaskManager.get().add(this, dealerInfoSubscription)
    }

    override fun setDealerForgetPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber) {
        // The password reset goes out as a PUT with the map as its payload.
        val registerSubscription = RetrofitClient.instance.put(RetrofitClient.NONE, "dealer/forgetPwd", map, baseSubscriber)
        RxTaskManager.get().add(this, registerSubscription)
    }

    override fun cancel() {
        RxTaskManager.get().cancel(this)
    }

}
