/*
 * Pairs the main screen's view and presenter: the presenter loads dealer info, updates the push
 * client id and queries a download's progress by its id; the view shows the update dialog and its
 * progress.
 */
package com.gartatra.dealer.ui.main

import com.gartatra.dealer.bean.AppUpdateInfo
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

open class MainContract {

    interface View : BaseView {
        fun showAppUpdaterDialog(updateVersionInfo: AppUpdateInfo.DealerAppVersionBean)

        fun updateUpdaterProgress(progress: Int)

        /**
         * 0 shows the dialog's buttons again, 1 its progress.
         */
        fun updateUpdaterStatusViews(status: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun setDealerInfo()

        fun updatePushClientId()

        fun queryDownloadProgress(downloadId: Long)
    }
}
