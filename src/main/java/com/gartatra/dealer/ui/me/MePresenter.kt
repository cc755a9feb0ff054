/*
 * Fetches the dealer's full details and summary for the "me" tab; both return at once without a
 * view, and both only toast on error. The full details go to UserInfoManager with no view
 * callback, so the tab's text changes only when a summary arrives or a later resume reads the
 * cache.
 */
package com.gartatra.dealer.ui.me

import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.UserService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

/**
 * The full details (GET dealer/info) are kept as the signed-in user's info; the summary (GET
 * dealer/preview) fills the tab.
 */
class MePresenter : BasePresenterImpl<MeContract.View>(), MeContract.Presenter {

    override fun fetchUserInfo() {
        val context = view?.context ?: return
        RetrofitClient.service(UserService::class.java).userInfo().submitRequest(this, object : ResponseSubscriber<UserInfoBean>(context) {
            override fun onResponse(data: UserInfoBean) {
                // This cached info is what MeFragment reads on resume and when it picks the
                // bank-card screen type.
                UserInfoManager.getInstance().userInfo = data
            }

            override fun onError(e: ResponseException) {
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
    }

    override fun fetchUserPreviewInfo() {
        val context = view?.context ?: return
        RetrofitClient.service(UserService::class.java).userPreviewInfo().submitRequest(this, object : ResponseSubscriber<UserInfoBean>(context) {
            override fun onResponse(data: UserInfoBean) {
                // The summary is only shown; it is not cached.
                view?.updateDealerPreviewViews(data)
            }

            override fun onError(e: ResponseException) {
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
    }
}
