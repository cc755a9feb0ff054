package com.gartatra.dealer.ui.workspace.order

import android.content.Context
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView

/**
 * Loads what an order screen shows: a failure replaces the content with the no-network or the
 * page-fault message, whose tap loads again.
 */
abstract class OrderPageSubscriber<T>(context: Context, private val presenter: BasePresenterImpl<out BaseView>) : ResponseSubscriber<T>(context) {

    override fun onCompleted() {
    }

    override fun onError(e: ResponseException) {
        val view = presenter.view ?: return
        view.completeLoading()
        if (e.code == ResponseException.NO_NETWORK) {
            view.showNoNetWork()
        } else {
            view.showPageFault()
        }
    }
}
