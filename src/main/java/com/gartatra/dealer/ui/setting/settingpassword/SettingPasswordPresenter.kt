/*
 * Sends the password change as a PUT to dealer/modifyPwd with the current token and shows a
 * progress dialog while it runs. On success it tells the view; on error it shows a toast.
 */
package com.gartatra.dealer.ui.setting.settingpassword

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class SettingPasswordPresenter : BasePresenterImpl<SettingPasswordContract.View>(), SettingPasswordContract.Presenter {

    /**
     * map: oldPassword and password, both as lowercase MD5 hex; the back end checks the old one.
     */
    override fun setDealerModifyPwd(map: ArrayMap<String, Any>) {
        val context = view?.context ?: return
        val subscription = RetrofitClient.instance.put(RetrofitClient.TOKEN, "dealer/modifyPwd", map, object : BaseSubscriber(context) {
            // The progress dialog opens from onReStart and closes in both onNext and onError.
            override fun onReStart() {
                view?.showProgressDialog()
            }

            override fun onNext(baseResponse: BaseResponse<String>) {
                view?.disProgressDialog()
                // The view is told only after the dialog has closed, because getDealerModifyPwd
                // finishes the activity.
                view?.getDealerModifyPwd()
            }

            override fun onError(e: ResponseException) {
                view?.disProgressDialog()
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
        // Registered under this presenter with RxTaskManager, the same manager through which
        // SettingModelImpl cancels its requests by owner.
        RxTaskManager.get().add(this, subscription)
    }
}
