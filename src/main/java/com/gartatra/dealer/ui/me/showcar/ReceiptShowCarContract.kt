/*
 * Declares the contract for the show-car records screen: a presenter that fetches record pages,
 * and a view that lists them, ends pull-refresh and toggles an empty-state view.
 */
package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.bean.showcar.ShowCarRecords
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ReceiptShowCarContract {

    interface Presenter : BasePresenter<View> {
        fun fetchRecords(isPullDown: Boolean)
    }

    interface View : BaseView {
        fun updateListView(records: List<ShowCarRecords.Record>, isPullDown: Boolean)
        fun completePullRefresh()

        fun showDefaultView()
        fun hideDefaultView()
    }
}
