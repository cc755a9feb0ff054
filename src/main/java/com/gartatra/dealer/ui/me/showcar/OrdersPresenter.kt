/*
 * Loads one page of show-car records for a status into the attached view, keeping the page
 * position in a PageMemoHelper. Each fetch tells the helper the pull direction, requests that
 * page, and then updates the view. An empty page or an error calls restore() on the helper. An
 * empty first page shows the placeholder, and any non-empty page is handed to the view to replace
 * or append rows.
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

class OrdersPresenter : BasePresenterImpl<OrdersContract.View>(), OrdersContract.Presenter {

    /**
     * The helper is created in attachView, so calling fetchShowCarRecords before attachView throws
     * UninitializedPropertyAccessException. Each new attach starts with a fresh helper.
     */
    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun attachView(view: OrdersContract.View) {
        super.attachView(view)
        mPageMemoHelper = PageMemoHelper()
    }

    /**
     * Does nothing when no view is attached or the view has no context, so the helper is not
     * touched in that case.
     */
    override fun fetchShowCarRecords(status: String, isPullDown: Boolean) {
        view?.let {
            val context = it.context
            if (context != null) {
                // This runs before position is read on the next line, so the request uses the
                // helper's position after it has been told the pull direction.
                mPageMemoHelper.updateRefreshStatus(isPullDown)
                val service = RetrofitClient.service(ShowCarService::class.java)
                // The page size is fixed at 20, passed together with the helper's position and the
                // status filter.
                val observable = service.showCarRecordList(mPageMemoHelper.position, 20, status)

                observable.submitRequest(this, object : ResponseSubscriber<ShowCarRecords>(context) {
                    override fun onCompleted() {
                        view?.completePullRefresh()
                    }

                    override fun onResponse(data: ShowCarRecords) {
                        view?.completeLoading()
                        val size = data.records.size

                        // An empty page rolls the page position back
                        if (size == 0 && isPullDown) {
                            // A pull-down that returns nothing shows the placeholder. A pull-up
                            // that returns nothing (next branch) leaves the rows already shown in
                            // place.
                            view?.showDefaultView()
                            mPageMemoHelper.restore()

                        } else if (size == 0) {
                            mPageMemoHelper.restore()

                        } else {
                            view?.hideDefaultView()
                            // isPullDown is passed through so the view can decide whether to clear
                            // its rows before adding these.
                            view?.updateListView(data.records, isPullDown)
                        }
                    }

                    override fun onError(e: ResponseException) {
                        view?.completeLoading()
                        view?.completePullRefresh()
                        // Restoring here means a retry requests the same page position as the call
                        // that failed.
                        mPageMemoHelper.restore()

                        if (e.code == ResponseException.NO_NETWORK) {
                            view?.showNoNetWork()

                        } else {
                            view?.showPageFault()
                        }
                        // The content is hidden for both network and other failures, after the
                        // matching fault view is chosen.
                        view?.hideContentView()
                    }
                })
            }
        }
    }

}
