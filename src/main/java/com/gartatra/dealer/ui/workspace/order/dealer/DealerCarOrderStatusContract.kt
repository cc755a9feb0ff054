package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItem
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * One dealer-car order list by status, and the actions on its rows.
 */
class DealerCarOrderStatusContract {

    interface View : BaseView {
        fun updateRecordsListView(list: List<DealerCarOrderItem>?, isPullDown: Boolean)

        fun completePullRefresh()

        /** An action changed an order: every list reloads. */
        fun onRefreshOrderRecords()

        fun showNoDataView()

        fun navToEditCreditInfoImages(orderNo: String, creditInfo: UploadCreditInfoImageResultSet)

        fun navToEditArchiveInfo(orderNo: String, archiveInfo: ServerArchiveInfo)

        fun navToArchiveInfo(orderNo: String, archiveInfo: ServerArchiveInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun loadOrders(status: String, isPullDown: Boolean)

        /** Reloads the rows shown: page 1 with that many rows. */
        fun loadOrders(status: String, count: Int)

        /** Supplements the archive of an order (its data stays, photos are added). */
        fun submitArchive(orderNo: String)

        fun resubmitArchive(orderNo: String)

        fun resubmitOrder(orderNo: String)

        fun cancelOrder(orderNo: String)

        fun deleteOrder(orderNo: String)
    }
}
