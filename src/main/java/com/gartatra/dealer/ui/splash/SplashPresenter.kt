/*
 * Asks the back end for the app's init info and passes the outcome to the splash view: a stored
 * answer leads to the splash image, a failure skips on to the next screen.
 */
package com.gartatra.dealer.ui.splash

import com.gartatra.dealer.bean.AppUpdateInfo
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class SplashPresenter : BasePresenterImpl<SplashContract.View>(), SplashContract.Presenter {

    /**
     * Without the init info the app goes on at once, with no advert and no update offer.
     */
    override fun fetchInitAppInfo() {
        // With no view attached there is no context to build the subscriber from, so no request is
        // made.
        val context = view?.context ?: return
        RetrofitClient.service(CommonService::class.java).appUpdateInfo()
                .submitRequest(this, object : ResponseSubscriber<AppUpdateInfo>(context) {
                    override fun onResponse(data: AppUpdateInfo?) {
                        // The answer is stored globally, even when null, before the view is asked
                        // to show the splash image.
                        AppUpdateInfo.setInstance(data)
                        view?.showSplashImageView()
                    }

                    override fun onError(e: ResponseException) {
                        view?.navNext()
                    }

                    // Completion needs no action, because onResponse or onError has already moved
                    // the view on.
                    override fun onCompleted() {}
                })
    }
}
