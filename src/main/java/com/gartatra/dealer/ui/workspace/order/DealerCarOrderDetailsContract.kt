/*
 * Pairs the dealer-car order detail screen with its presenter: the View draws a loaded
 * DealerCarOrderDetail and opens the screens that follow from it. Every Presenter method takes the
 * order number and answers through one or more View callbacks. The credit callbacks take the
 * UploadCreditInfoImageResultSet fetched for the order, and the archive callbacks take the
 * ServerArchiveInfo.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.bean.dealer.DealerCarOrderDetail
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * One dealer-car order's detail, its actions and the credit and archive screens it opens.
 */
class DealerCarOrderDetailsContract {

    interface View : BaseView {
        fun updateOrderViews(detail: DealerCarOrderDetail)

        /**
         * The presenter calls this after a successful cancel, so the screen reloads the order.
         */
        fun onRefreshOrder()

        /**
         * The presenter calls this after a successful delete, once the lists have been told.
         */
        fun navBack()

        fun navToOrderProgress()

        fun navToCreditInfoImages(creditInfo: UploadCreditInfoImageResultSet)

        fun navToEditCreditInfoImages(creditInfo: UploadCreditInfoImageResultSet)

        fun navToAppendArchiveInfo(archiveInfo: ServerArchiveInfo)

        fun navToEditArchiveInfo(archiveInfo: ServerArchiveInfo)

        fun navToArchiveInfo(archiveInfo: ServerArchiveInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun loadOrderDetail(orderNo: String)

        /** Dials the platform's customer service. */
        fun callServer(orderNo: String)

        fun deleteOrder(orderNo: String)

        fun cancelOrder(orderNo: String)

        fun loadCreditInfo(orderNo: String)

        fun editCreditInfo(orderNo: String)

        /**
         * The presenter shown leaves this empty.
         */
        fun getCode(orderNo: String)

        fun editArchiveInfo(orderNo: String)

        fun appendArchiveInfo(orderNo: String)

        fun previewArchiveInfo(orderNo: String)
    }
}
