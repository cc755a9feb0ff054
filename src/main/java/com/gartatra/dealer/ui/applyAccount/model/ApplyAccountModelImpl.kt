/*
 * Sends the account-application requests through the shared RetrofitClient and registers each
 * returned subscription with RxTaskManager under this model instance. Because of that shared key,
 * cancel() drops every pending call from this model at once. Results reach the caller only through
 * the supplied BaseSubscriber.
 */
package com.gartatra.dealer.ui.applyAccount.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager

class ApplyAccountModelImpl():ApplyAccountModel {

    override fun setDealerSaveApply(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber) {
        val subscription = RetrofitClient.instance.post(RetrofitClient.NONE, "dealer/apply", map, baseSubscriber)
        // Keying by this instance is what lets cancel() find and stop this request later.
        RxTaskManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxTaskManager.get().cancel(this)
    }

    override fun setTimeStamp(context: Context, baseSubscriber: BaseSubscriber) {
        val registerSubscription = RetrofitClient.instance.get(RetrofitClient.NONE, "timestamp", baseSubscriber)
        RxTaskManager.get().add(this, registerSubscription)
    }

    override fun setFileToken(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber) {
        val subscription = RetrofitClient.instance.get(RetrofitClient.SIGN, "fileToken", map, baseSubscriber)
        RxTaskManager.get().add(this, subscription)
    }

}
