package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.promotion.Record
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.ui.workspace.ClueRecordsView

/**
 * A page of promotion clues of one status, and allotting a clue to a salesman.
 */
class PromotionListContract {

    interface View : ClueRecordsView<Record> {
        fun showSalesManPickerView(clueId: String, list: List<Record.SalesBean>)
        fun updateListViewDelivered(clueId: String)
    }

    interface Presenter : BasePresenter<View> {
        fun setPageMemoHelper(pageMemoHelper: PageMemoHelper)
        fun loadRecords(status: String, isPullDown: Boolean)
        fun allotSalesMan(clueId: String, code: String)
    }
}
