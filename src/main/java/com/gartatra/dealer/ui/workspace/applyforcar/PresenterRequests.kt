package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.util.ToastUtils
import rx.Observable

/**
 * Sends the presenter's request (cancelled when its view detaches); the data goes to onData.
 * progress shows the progress dialog until the answer. A failure is toasted, or with page it
 * shows the no-network page (code 1002) or the page fault.
 */
internal fun <T> BasePresenterImpl<out BaseView>.submit(request: Observable<BaseResponse<T>>, progress: Boolean = false,
                                                       page: Boolean = false, onData: (T) -> Unit) {
    val context = view?.context ?: return
    request.submitRequest(this, object : ResponseSubscriber<T>(context) {
        override fun onResponse(data: T) {
            view?.disProgressDialog()
            onData(data)
        }

        override fun onError(e: ResponseException) {
            val view = view ?: return
            view.disProgressDialog()
            when {
                !page -> ToastUtils.showResponseError(e)
                e.code == 1002 -> view.showNoNetWork()
                else -> view.showPageFault()
            }
        }

        override fun onCompleted() {}
    })
    if (progress) view?.showProgressDialog()
}
