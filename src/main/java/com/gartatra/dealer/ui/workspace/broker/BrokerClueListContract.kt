package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.bean.broker.ClueRecord
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * A page of broker clues of one status, and allotting a clue to a salesman.
 */
class BrokerClueListContract {

    interface ClueListView : BaseView {
        fun completePullRefresh()
        fun updateListView(records: List<ClueRecord>, isPullDown: Boolean)
        fun showDefaultView()
        fun hideDefaultView()
        fun showSalesManPickerView(clueId: String, salesList: List<ClueRecord.SalesBean>)
        fun removeRecord(clueId: String)
    }

    interface Presenter : BasePresenter<ClueListView> {
        fun loadClueList(status: String, isPullDown: Boolean)
        fun allotClue(clueId: String, code: String)
    }
}
