/*
 * Handles the dealer-info response. On success it stores the UserInfoBean in UserInfoManager. When
 * the stored user has a non-empty mobile number, it binds that number as the alias in PushManager.
 * Errors become a toast, and completion does nothing.
 */
package com.gartatra.dealer.ui.main

import android.content.Context
import android.text.TextUtils
import com.igexin.sdk.PushManager
import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.util.ToastUtils

class DealerInfoSubscriber(
        private val context: Context,
        context1: Context,
        val presenter: MainPresenter
) : ResponseSubscriber<UserInfoBean>(context1) {

    override fun onResponse(data: UserInfoBean?) {
        handleUserInfo(data)
    }

    override fun onError(e: ResponseException) {
        ToastUtils.showResponseError(e)
    }

    override fun onCompleted() {}


    fun handleUserInfo(userInfo: UserInfoBean?) {
        // A null response changes nothing, so any user info stored earlier stays in place.
        if (userInfo != null) {
            UserInfoManager.getInstance().setUserInfo(userInfo)
            //绑定手机号和个推的cid
            val bindMobileNo = UserInfoManager.getInstance().userInfo?.mobile
            if (!TextUtils.isEmpty(bindMobileNo)) {
                // The alias is read back from UserInfoManager after the store, and the context
                // comes from the presenter's current view.
                PushManager.getInstance().bindAlias(presenter.view?.context, UserInfoManager.getInstance().userInfo?.mobile)
            }
        }
    }
}
