/*
 * The presenter fetches show-car records by a status string; the view takes the record list with a
 * pull-down flag, ends pull refresh, and shows or hides its default view.
 */
package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.bean.showcar.ShowCarRecords
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class OrdersContract {
    interface View: BaseView {
        fun updateListView(records: List<ShowCarRecords.Record>, isPullDown: Boolean)
        fun completePullRefresh()
        fun hideDefaultView()
        fun showDefaultView()
    }

    interface Presenter: BasePresenter<View> {
        fun fetchShowCarRecords(status: String, isPullDown: Boolean)
    }
}
