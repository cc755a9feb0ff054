package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.util.ToastUtils
import rx.Observable

/**
 * Sends a screen's request (allot, remark, void, apply...) under the progress dialog: the dialog
 * closes when it ends, a refusal is toasted, success goes to onDone.
 */
fun <T> BasePresenterImpl<out BaseView>.submitAction(call: Observable<BaseResponse<T>>, onDone: (T) -> Unit) {
    val view = view ?: return
    call.submitRequest(this, object : ResponseSubscriber<T>(view.context) {
        override fun onResponse(data: T) = onDone(data)

        override fun onError(e: ResponseException) {
            view.disProgressDialog()
            ToastUtils.showResponseError(e)
        }

        override fun onCompleted() {
            view.disProgressDialog()
        }
    })
    view.showProgressDialog()
}

/**
 * Loads what a screen shows: the data goes to onLoaded, a failure shows the no-network or
 * page-fault state.
 */
fun <T> BasePresenterImpl<out BaseView>.submitLoad(call: Observable<BaseResponse<T>>, onLoaded: (T) -> Unit) {
    val view = view ?: return
    call.submitRequest(this, object : ResponseSubscriber<T>(view.context) {
        override fun onResponse(data: T) = onLoaded(data)

        override fun onError(e: ResponseException) {
            if (e.code == 1002) view.showNoNetWork() else view.showPageFault()
        }

        override fun onCompleted() {
        }
    })
}

/**
 * Loads one page of a clue list: a pull down asks for page 1 again, a pull up for the next page.
 * The page's records go to onRecords; an empty page ends the paging (an empty first page goes to
 * onEmpty), and it or a failure takes the page position back. onEnd runs when the request ends.
 */
fun <P, R> BasePresenterImpl<out BaseView>.submitPage(pages: PageMemoHelper, isPullDown: Boolean,
                                                      request: (Int) -> Observable<BaseResponse<P>>, records: (P) -> List<R>?,
                                                      onRecords: (List<R>) -> Unit, onEmpty: () -> Unit, onEnd: () -> Unit) {
    val view = view ?: return
    pages.updateRefreshStatus(isPullDown)
    request(pages.position).submitRequest(this, object : ResponseSubscriber<P>(view.context) {
        override fun onResponse(data: P) {
            val list = records(data).orEmpty()
            if (list.isEmpty()) {
                pages.restore()
                if (isPullDown) onEmpty()
            } else {
                onRecords(list)
            }
        }

        override fun onError(e: ResponseException) {
            pages.restore()
            onEnd()
            if (e.code == 1002) view.showNoNetWork() else view.showPageFault()
        }

        override fun onCompleted() = onEnd()
    })
}

/**
 * The list of the platform or promotion clues of one status: a page of records, the end of a pull,
 * the placeholder of an empty list.
 */
interface ClueRecordsView<R> : BaseView {
    fun updateRecordsListView(list: List<R>?, isPullDown: Boolean)
    fun completePullRefresh()
    fun showNoDataView()
}

/**
 * Pages through a clue list with the page position its screen keeps (and saves).
 */
abstract class ClueRecordsPresenter<R, V : ClueRecordsView<R>> : BasePresenterImpl<V>() {

    private lateinit var mPageMemoHelper: PageMemoHelper

    fun setPageMemoHelper(pageMemoHelper: PageMemoHelper) {
        mPageMemoHelper = pageMemoHelper
    }

    protected fun <P> loadRecordPage(isPullDown: Boolean, request: (Int) -> Observable<BaseResponse<P>>, records: (P) -> List<R>?) {
        submitPage(mPageMemoHelper, isPullDown, request, records,
                {
                    view?.hideNoData()
                    view?.completeLoading()
                    view?.updateRecordsListView(it, isPullDown)
                },
                { view?.showNoDataView() },
                { view?.completePullRefresh() })
    }
}
