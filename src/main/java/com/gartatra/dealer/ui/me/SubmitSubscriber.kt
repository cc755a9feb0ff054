/*
 * Receives the reply to the phone change request made by ChangePhonePresenter. A successful
 * response stores the submitted number as the cached contact and navigates back, while an error or
 * completion closes the progress dialog; a restart does nothing.
 */
package com.gartatra.dealer.ui.me

import android.content.Context
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.exception.ResponseException

class SubmitSubscriber(private val context: Context, baseContext: Context, private val presenter: ChangePhonePresenter, private val number: String) : BaseSubscriber(baseContext) {
    override fun onReStart() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.disProgressDialog()
    }

    override fun onCompleted() {
        presenter.view?.disProgressDialog()
    }

    override fun onNext(baseResponse: BaseResponse<String>) {
        // If no user info is cached, the safe call skips the update, but navigation still happens.
        UserInfoManager.getInstance().userInfo?.contact = number
        presenter.view?.navBack()
    }


}
