/*
 * Declares what the account list screen and its presenter exchange: the presenter loads pages of
 * active or disabled accounts and changes an account's disabled state, while the view shows pages,
 * list and empty states and hears onAccountUpdate after a change.
 */
package com.gartatra.dealer.ui.workspace.account

import com.gartatra.dealer.bean.account.AccountItem
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * The store's salesman accounts, active or disabled, and disabling or enabling one.
 */
class AccountManagerContract {

    interface View : BaseView {
        fun updateRecordsListView(list: List<AccountItem>?, isPullDown: Boolean)
        fun completePullRefresh()
        fun showListView()
        fun hideListView()
        fun showNoDataView()
        fun hideNoDataView()
        fun onAccountUpdate()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchOrderListByType(disable: Boolean, isPullDown: Boolean)
        fun disableAccount(accountId: String, disable: Boolean)
    }
}
