/*
 * Loads the dealer-car orders of one status in pages of 20, and runs the row actions through
 * submitAction. The page position lives in pageMemoHelper, which the fragment must set before the
 * first load. loadOrders moves the position before the request, and OrdersSubscriber moves it back
 * when the page brings nothing. Reloads after an action fetch everything shown in one request.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.content.Context
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemDeleteEvent
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemList
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.DealerCarOrderService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import org.greenrobot.eventbus.EventBus

/**
 * Pages through the dealer-car orders of one status (20 a page) and runs the actions of a row.
 */
class DealerCarOrderStatusPresenter : BasePresenterImpl<DealerCarOrderStatusContract.View>(), DealerCarOrderStatusContract.Presenter {

    /** Must be set before the first load. */
    lateinit var pageMemoHelper: PageMemoHelper

    /**
     * A getter, so the service is looked up again on each use.
     */
    private val service get() = RetrofitClient.service(DealerCarOrderService::class.java)

    override fun loadOrders(status: String, isPullDown: Boolean) {
        // If the view or its context is gone, nothing is requested and the page position does not
        // move.
        val context = view?.context ?: return
        // The position must be updated before it is read on the next line, so the request asks for
        // the new page.
        pageMemoHelper.updateRefreshStatus(isPullDown)
        service.dealerCarOrders(status, pageMemoHelper.position, 20).submitRequest(this, OrdersSubscriber(context, isPullDown))
    }

    override fun loadOrders(status: String, count: Int) {
        val context = view?.context ?: return
        // pageMemoHelper is not touched, and passing true makes the result replace the list. For
        // example, with 3 pages shown and count 60, one request asks for page 1 with 60 rows.
        service.dealerCarOrders(status, 1, count).submitRequest(this, OrdersSubscriber(context, true))
    }

    override fun submitArchive(orderNo: String) {
        submitAction(service.fetchArchiveInfo(orderNo)) { view?.navToArchiveInfo(orderNo, it) }
    }

    override fun resubmitArchive(orderNo: String) {
        submitAction(service.fetchArchiveInfo(orderNo)) { view?.navToEditArchiveInfo(orderNo, it) }
    }

    override fun resubmitOrder(orderNo: String) {
        submitAction(service.fetchCreditInfo(orderNo)) { view?.navToEditCreditInfoImages(orderNo, it) }
    }

    override fun cancelOrder(orderNo: String) {
        // A cancel only asks the view to reload. A delete below only posts the event, and the
        // lists act on that event.
        submitAction(service.cancelOrder(orderNo)) { view?.onRefreshOrderRecords() }
    }

    override fun deleteOrder(orderNo: String) {
        submitAction(service.deleteOrder(orderNo)) { EventBus.getDefault().post(DealerCarOrderItemDeleteEvent(orderNo)) }
    }

    /**
     * An empty first page shows the empty state; an empty or failed later page only steps the page
     * back, so the next pull asks for it again.
     */
    private inner class OrdersSubscriber(context: Context, private val isPullDown: Boolean) : ResponseSubscriber<DealerCarOrderItemList?>(context) {

        override fun onResponse(data: DealerCarOrderItemList?) {
            val records = data?.records
            // A null response and an empty records list are handled the same way.
            if (records.isNullOrEmpty()) {
                if (isPullDown) view?.showNoDataView()
                // The position is stepped back on this path and on error, so a page that brought
                // no rows does not count as reached.
                pageMemoHelper.restore()
            } else {
                view?.completeLoading()
                view?.updateRecordsListView(records, isPullDown)
            }
        }

        override fun onError(e: ResponseException) {
            // The pull indicator is stopped here and also in onCompleted, so both the failure and
            // the finish paths clear it.
            view?.completePullRefresh()
            pageMemoHelper.restore()
        }

        override fun onCompleted() {
            view?.completePullRefresh()
        }
    }
}
