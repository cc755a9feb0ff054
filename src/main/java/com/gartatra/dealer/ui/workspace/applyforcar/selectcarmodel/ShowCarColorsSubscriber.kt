/*
 * Handles the show-car colour response. On success it stores the colour list and its style id in
 * the presenter's cache, then dismisses the progress dialog and opens the colour picker. On error
 * it only dismisses the dialog.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import android.content.Context
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException

class ShowCarColorsSubscriber(
        private val context: Context,
        baseContext: Context,
        private val presenter: SelectCarModelPresenter,
        private val styleId: String
) : ResponseSubscriber<MutableList<String>>(baseContext) {

    override fun onResponse(t: MutableList<String>) {
        presenter.cars = t
        presenter.carsStyleId = styleId
        presenter.view?.disProgressDialog()
        presenter.view?.showColorsPickerView(t)
    }

    override fun onCompleted() {
        //无需实现
    }

    override fun onError(e: ResponseException) {
        presenter.view?.disProgressDialog()
    }

}
