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
 * Sends the presenter's request (cancelled when its view detaches); the data goes to onData.
 * progress shows the progress dialog until the answer. A failure is toasted, or with page it
 * shows the no-network page (code 1002) or the page fault.
 */
fun <T> BasePresenterImpl<out BaseView>.submit(request: Observable<BaseResponse<T>>, progress: Boolean = false,
                                              page: Boolean = false, onData: (T) -> Unit) {
    val context = view?.context ?: return
    request.submitRequest(this, object : ResponseSubscriber<T>(context) {
        override fun onResponse(data: T) {
            if (progress) view?.disProgressDialog()
            onData(data)
        }

        override fun onError(e: ResponseException) {
            val view = view ?: return
            if (progress) view.disProgressDialog()
            when {
                !page -> ToastUtils.showResponseError(e)
                e.code == ResponseException.NO_NETWORK -> view.showNoNetWork()
                else -> view.showPageFault()
            }
        }

        override fun onCompleted() {}
    })
    if (progress) view?.showProgressDialog()
}

/** Sends a screen's action (allot, remark, void, apply...) under the progress dialog; a refusal is toasted. */
fun <T> BasePresenterImpl<out BaseView>.submitAction(call: Observable<BaseResponse<T>>, onDone: (T) -> Unit) =
        submit(call, progress = true, onData = onDone)

/** Loads what a screen shows: a failure shows the no-network or page-fault state. */
fun <T> BasePresenterImpl<out BaseView>.submitLoad(call: Observable<BaseResponse<T>>, onLoaded: (T) -> Unit) =
        submit(call, page = true, onData = onLoaded)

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
            if (e.code == ResponseException.NO_NETWORK) view.showNoNetWork() else view.showPageFault()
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
