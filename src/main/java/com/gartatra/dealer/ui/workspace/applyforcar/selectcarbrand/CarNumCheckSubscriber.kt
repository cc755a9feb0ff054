/*
 * Handles the check started by checkApplyShowCarNum: on success it closes the progress dialog and
 * opens the car model step for the brand it was built with, and on error it closes the dialog and
 * shows a toast.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import android.content.Context
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.util.ToastUtils

class CarNumCheckSubscriber(context: Context,private val presenter: SelectCarBrandPresenter, val brandId: String) : ResponseSubscriber<String>(context) {
    override fun onResponse(data: String?) {
        onCarNumChecked(data)
    }

    override fun onCompleted() {

    }

    private fun onCarNumChecked(data: String?) {
        presenter.view?.disProgressDialog()
        presenter.view?.navToShowCarModel(brandId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.disProgressDialog()
        ToastUtils.showResponseError(e)
    }
}
