/*
 * Declares the login model calls: server time, the SMS code with separate query and body maps,
 * dealer info and password reset, each reporting to a BaseSubscriber, plus cancel.
 */
package com.gartatra.dealer.ui.login.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.BaseSubscriber

interface LoginModel {
    fun setTimeStamp(context: Context, baseSubscriber: BaseSubscriber)

    fun setSmsSendCode(context: Context, queryMap: ArrayMap<String, String>, bodyMap: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber)

    fun setDealerInfo(context: Context, baseSubscriber: BaseSubscriber)

    fun setDealerForgetPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber)

    fun cancel()
}
