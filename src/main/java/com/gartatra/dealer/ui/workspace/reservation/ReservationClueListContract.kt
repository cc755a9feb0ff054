/*
 * Contract between the reservation clue list screen and its presenter. Paging display comes from
 * ClueRecordsView. loadSalesMen answers through showSalesManView, and allocateClue answers through
 * updateListViewDelivered.
 */
package com.gartatra.dealer.ui.workspace.reservation

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.account.AccountItem
import com.gartatra.dealer.bean.reservation.ClueRecord
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.ui.workspace.ClueRecordsView

/**
 * A page of platform (reservation) clues of one status, and allotting a clue to a salesman.
 */
class ReservationClueListContract {

    interface View : ClueRecordsView<ClueRecord> {
        fun showSalesManPickerView(clueId: String, list: List<AccountItem>)
        fun updateListViewDelivered(clueId: String)
        /**
         * The list may be null. clueId is carried along so the picker knows which clue to allot.
         */
        fun showSalesManView(clueId: String, list: List<AccountItem>?)
    }

    interface Presenter : BasePresenter<View> {
        fun setPageMemoHelper(pageMemoHelper: PageMemoHelper)
        /**
         * isPullDown is passed on to the record paging of ClueRecordsPresenter.
         */
        fun loadRecords(status: String, isPullDown: Boolean)
        fun loadSalesMen(clueId: String)
        /**
         * dealerUserId is sent to the backend under that same key.
         */
        fun allocateClue(clueId: String, dealerUserId: String)
    }
}
