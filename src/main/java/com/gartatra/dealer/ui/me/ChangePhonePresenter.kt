/*
 * Sends a new contact phone number to the dealer info endpoint as a PUT request, shows a progress
 * dialog while it runs, and registers the subscription with RxTaskManager under this presenter;
 * SubmitSubscriber handles the reply.
 */
package com.gartatra.dealer.ui.me

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.mvp.BasePresenterImpl

class ChangePhonePresenter : BasePresenterImpl<ChangePhoneContract.View>(), ChangePhoneContract.Presenter {

    override fun submitNewPhone(number: String) {
        // With no attached view there is no context, so nothing is sent and no dialog appears.
        val context =  view?.context ?: return
        val params = ArrayMap<String, String>()
        params.put("contact", number)
        val subscription = RetrofitClient.instance.put(RetrofitClient.TOKEN,
                "/dealer/upInfo", params,SubmitSubscriber(context,context,this,number))
        view?.showProgressDialog()
        RxTaskManager.get().add(this, subscription)
    }

}
