/*
 * Drives an order list screen: it loads pages of orders of one type, re-fetches the rows already
 * loaded, and sends dispatch apply and cancel, close and delete requests. Each public method takes
 * the context from the attached view and returns early when there is none. Otherwise it builds a
 * Retrofit call and submits it with a private subscriber that holds this presenter and reports
 * back through presenter.view. List loading shares pageMemoHelper: its position picks the page,
 * and the subscribers call restore when a load brings no records or fails. The four operations
 * show a progress dialog that their subscribers dismiss, and deletion is announced on EventBus
 * instead of through the view.
 */
package com.gartatra.dealer.ui.workspace.order.orderstatus

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.order.OrderDeleteEvent
import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 订单相关业务逻辑处理
 *
 */
class OrderStatusPresenter : BasePresenterImpl<OrderStatusContract.View>(), OrderStatusContract.Presenter {

    /**
     * Must be assigned before fetchOrderListByType runs or any list response arrives, since
     * reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var pageMemoHelper: PageMemoHelper

    /**
     * updateRefreshStatus runs before position is read, so the request uses the position as
     * updated for this pull-down or load-more. Pages hold 20 records.
     */
    override fun fetchOrderListByType(orderType: String, isPullDown: Boolean) {
        val context = view?.context ?: return
        pageMemoHelper.updateRefreshStatus(isPullDown)
        val request = RetrofitClient.service(CarService::class.java).fetchCarOrders(orderType,
                pageMemoHelper.position, 20)
        request.submitRequest(this, FetchOrderListSubscriber(context, context, this, isPullDown, orderType))
    }

    /**
     * Reloads the first count records in a single request at position 1 with page size count. For
     * example, count 40 brings back up to 40 rows in one list. It does not update pageMemoHelper
     * first, yet its subscriber still calls restore on an empty result or an error.
     */
    override fun refreshOrderRecords(orderType: String, count: Int) {
        val context = view?.context ?: return
        val request = RetrofitClient.service(CarService::class.java).fetchCarOrders(orderType, 1, count)
        request.submitRequest(this, RefreshOrderRecordsSubscriber(context, context, this, orderType, count))
    }

    override fun applyForDispatch(orderNo: String) {
        val context = view?.context ?: return
        // toJsonBody turns this one-entry map into the request body, so the server receives an
        // object with only orderNo.
        val params = ArrayMap<String, String>()
        params["orderNo"] = orderNo
        val request = RetrofitClient.service(CarService::class.java).applyForCarDispatch(params.toJsonBody())
        request.submitRequest(this, ApplyDispatchSubscriber(context, context, this, orderNo))
        // The dialog is shown only when a context was found at entry. The subscriber's onCompleted
        // or onError hides it.
        view?.showProgressDialog()
    }

    override fun cancelDispatch(dispatchId: String) {
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        params["dispatchId"] = dispatchId
        // Cancelling goes through ShowCarService rather than CarService and is keyed by
        // dispatchId, not orderNo.
        val request = RetrofitClient.service(ShowCarService::class.java).cancelApply(params.toJsonBody())
        request.submitRequest(this, CancelDispatchSubscriber(context, context, this, dispatchId))
        view?.showProgressDialog()
    }

    override fun closeOrder(orderNo: String) {
        val context = view?.context ?: return
        // Close and delete pass orderNo directly to the service call with no JSON body.
        val request = RetrofitClient.service(CarService::class.java).closeCarOrder(orderNo)
        request.submitRequest(this, CloseOrderSubscriber(context, context, this, orderNo))
        view?.showProgressDialog()
    }

    override fun deleteOrder(orderNo: String) {
        val context = view?.context ?: return
        val request = RetrofitClient.service(CarService::class.java).deleteOrder(orderNo)
        request.submitRequest(this, DeleteOrderSubscriber(context, context, this, orderNo))
        view?.showProgressDialog()
    }

    private class RefreshOrderRecordsSubscriber(private val context: Context, responseContext: Context,
                                                private val presenter: OrderStatusPresenter, private val orderType: String,
                                                private val count: Int) : ResponseSubscriber<OrderRecords?>(responseContext) {

        override fun onResponse(data: OrderRecords?) {
            // This local count shadows the constructor's count and holds the number of returned
            // records. Null data or null records count as 0.
            val count = data?.records?.count() ?: 0
            // An empty reload shows the empty view. Any other result replaces the list, since true
            // is passed to showRecords.
            if (count == 0) {
                presenter.view?.showEmpty()
                presenter.pageMemoHelper.restore()
            } else {
                presenter.view?.completeLoading()
                presenter.view?.showRecords(data?.records, true)
            }
        }

        override fun onError(e: ResponseException) {
            presenter.view?.dismissRefresh()
            presenter.pageMemoHelper.restore()
        }

        /**
         * dismissRefresh is called here and in onError, so the refresh indicator stops on either
         * outcome.
         */
        override fun onCompleted() {
            presenter.view?.dismissRefresh()
        }
    }

    private class FetchOrderListSubscriber(private val context: Context, responseContext: Context,
                                           private val presenter: OrderStatusPresenter,
                                           private val isPullDown: Boolean, private val orderType: String) :
            ResponseSubscriber<OrderRecords?>(responseContext) {
        override fun onResponse(data: OrderRecords?) {
            val count = data?.records?.count() ?: 0
            // With 0 records, a pull-down shows the empty view, while a load-more only restores
            // the helper and leaves the current list on screen. Any records are passed on with
            // isPullDown.
            if (count == 0 && isPullDown) {
                presenter.view?.showEmpty()
                presenter.pageMemoHelper.restore()
            } else if (count == 0) {
                presenter.pageMemoHelper.restore()
            } else {
                presenter.view?.completeLoading()
                presenter.view?.showRecords(data?.records, isPullDown)
            }
        }

        override fun onError(e: ResponseException) {
            presenter.view?.dismissRefresh()
            presenter.pageMemoHelper.restore()
        }

        override fun onCompleted() {
            presenter.view?.dismissRefresh()
        }
    }

    private class ApplyDispatchSubscriber(private val context: Context, responseContext: Context,
                                          private val presenter: OrderStatusPresenter,
                                          private val orderNo: String) : ResponseSubscriber<String>(responseContext) {

        /**
         * The response body is ignored; only success is reported. The dialog closes in
         * onCompleted.
         */
        override fun onResponse(data: String?) {
            presenter.view?.onOperationSucceeded()
        }

        override fun onCompleted() {
            presenter.view?.disProgressDialog()
        }

        override fun onError(e: ResponseException) {
            presenter.view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }

    }

    private class CancelDispatchSubscriber(private val context: Context, responseContext: Context,
                                           private val presenter: OrderStatusPresenter,
                                           private val dispatchId: String) : ResponseSubscriber<String?>(responseContext) {
        /**
         * This subscriber hides the dialog in onResponse and in onError, and its onCompleted does
         * nothing.
         */
        override fun onResponse(data: String?) {
            presenter.view?.onOperationSucceeded()
            presenter.view?.disProgressDialog()
        }

        override fun onError(e: ResponseException) {
            presenter.view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }

        override fun onCompleted() {
        }

    }

    private class CloseOrderSubscriber(private val context: Context, responseContext: Context,
                                       private val presenter: OrderStatusPresenter,
                                       private val orderNo: String) : ResponseSubscriber<String?>(responseContext) {

        /**
         * As with cancel, the dialog is dismissed here rather than in the empty onCompleted.
         */
        override fun onResponse(data: String?) {
            presenter.view?.onOperationSucceeded()
            presenter.view?.disProgressDialog()
        }

        /**
         * Like the other operations, a failed close hides the dialog and shows the response error.
         */
        override fun onError(e: ResponseException) {
            presenter.view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }

        override fun onCompleted() {
        }
    }

    private class DeleteOrderSubscriber(private val context: Context, responseContext: Context,
                                        private val presenter: OrderStatusPresenter,
                                        private val orderNo: String) : ResponseSubscriber<String>(responseContext) {

        override fun onResponse(data: String?) {
            // The only success signal is an OrderDeleteEvent carrying orderNo on the default
            // EventBus. No view callback runs, so subscribers to that event must remove the order.
            EventBus.getDefault().post(OrderDeleteEvent(orderNo))
        }

        override fun onCompleted() {
            presenter.view?.disProgressDialog()
        }

        override fun onError(e: ResponseException) {
            presenter.view?.disProgressDialog()
            ToastUtils.showResponseError(e)
        }
    }
}
