/*
 * Loads show-car records 20 at a time for "DELIVERY" and passes the results to the attached view.
 * A PageMemoHelper, created in attachView, tracks the page position across calls to fetchRecords.
 * Each response picks one of three paths: fill the list, show the default view, or show an error
 * page.
 */
package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.showcar.ShowCarRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class ReceiptShowCarPresenter : BasePresenterImpl<ReceiptShowCarContract.View>(), ReceiptShowCarContract.Presenter {

    /**
     * Created in attachView, so fetchRecords must not run before the view is attached.
     */
    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun attachView(view: ReceiptShowCarContract.View) {
        super.attachView(view)
        mPageMemoHelper = PageMemoHelper()
    }

    override fun fetchRecords(isPullDown: Boolean) {
        // With no view or no context, nothing is requested and the paging state stays unchanged.
        view?.context?.let { context ->
            mPageMemoHelper.updateRefreshStatus(isPullDown)
            // The page position is read only after updateRefreshStatus has received this call's
            // pull-down flag.
            RetrofitClient.service(ShowCarService::class.java).showCarRecordList(mPageMemoHelper.getPosition(), 20, "DELIVERY")
                    .submitRequest(this, object : ResponseSubscriber<ShowCarRecords>(context) {
                override fun onResponse(data: ShowCarRecords) {
                    view?.completeLoading()
                    val size = data.records.size

                    // An empty pull-down shows the default view, but an empty load-more leaves the
                    // list as it is; in both cases restore runs.
                    if (size == 0 && isPullDown) {
                        view?.showDefaultView()
                        mPageMemoHelper.restore()
                    } else if (size == 0) {
                        mPageMemoHelper.restore()
                    } else {
                        view?.hideDefaultView()
                        view?.updateListView(data.records, isPullDown)
                    }
                }

                // Ends the pull-refresh indicator when the request completes; onError ends it on
                // its own as well.
                override fun onCompleted() {
                    view?.completePullRefresh()
                }

                override fun onError(e: ResponseException) {
                    view?.completeLoading()
                    view?.completePullRefresh()
                    mPageMemoHelper.restore()
                    // 1002: no network connection
                    if (e.code == ResponseException.NO_NETWORK) {
                        view?.showNoNetWork()
                    } else {
                        view?.showPageFault()
                    }
                    view?.hideContentView()
                }
            })
        }
    }
}
