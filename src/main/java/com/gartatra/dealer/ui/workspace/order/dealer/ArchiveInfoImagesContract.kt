/*
 * Pairs a view and presenter for saving an order's archive: the presenter takes base info and
 * images, then sends the view back to the order detail.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.bean.dealer.order.ArchiveBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadArchiveImageSet
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ArchiveInfoImagesContract {

    interface View : BaseView {
        fun navBackToOrderDetail(orderNo: String)
    }

    interface Presenter : BasePresenter<View> {
        fun editArchiveInfo(orderNo: String, baseInfo: ArchiveBaseInfo, imageSet: UploadArchiveImageSet)
    }

}
