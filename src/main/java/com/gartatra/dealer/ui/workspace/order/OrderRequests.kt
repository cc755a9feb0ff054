package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.util.ToastUtils
import rx.Observable

/**
 * Loads what an order screen shows and hands it to show; a failure replaces the content with the
 * no-network or the page-fault message, whose tap loads again.
 */
fun <T> BasePresenterImpl<out BaseView>.loadPage(request: Observable<BaseResponse<T>>, show: (T) -> Unit) {
    val context = view?.context ?: return
    request.submitRequest(this, object : ResponseSubscriber<T>(context) {
        override fun onResponse(data: T) {
            show(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            val view = view ?: return
            view.completeLoading()
            if (e.code == ResponseException.NO_NETWORK) {
                view.showNoNetWork()
            } else {
                view.showPageFault()
            }
        }
    })
}

/**
 * Sends an order action, or fetches what the next screen opens with, under the progress dialog:
 * the answer goes to next, a failure is toasted.
 */
fun <T> BasePresenterImpl<out BaseView>.submitWithProgress(request: Observable<BaseResponse<T>>, next: (T) -> Unit) {
    val context = view?.context ?: return
    request.submitRequest(this, object : ResponseSubscriber<T>(context) {
        override fun onResponse(data: T) {
            view?.disProgressDialog()
            next(data)
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }
    })
    view?.showProgressDialog()
}
