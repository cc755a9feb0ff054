package com.gartatra.dealer.ui.setting.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager

class SettingModelImpl : SettingModel {

    /**
     * Ends the session of the token sent; the back end refuses that token afterwards.
     */
    override fun setDealerLogout(context: Context, baseSubscriber: BaseSubscriber) {
        val logoutSubscription = RetrofitClient.instance.post(RetrofitClient.TOKEN, "dealer/logout", ArrayMap<String, Any>(), baseSubscriber)
        RxTaskManager.get().add(this, logoutSubscription)
    }

    override fun cancel() {
        RxTaskManager.get().cancel(this)
    }
}
