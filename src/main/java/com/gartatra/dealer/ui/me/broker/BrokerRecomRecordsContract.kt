/*
 * Defines the contract between the referral-records screen and its presenter. The presenter
 * fetches records for a broker id, and the view shows them, ends refreshes and toggles the empty
 * placeholder.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.bean.broker.RecomRecord
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class BrokerRecomRecordsContract {
  interface View : BaseView {
    fun updateListView(records: List<RecomRecord>, isPullDown: Boolean)

    fun completePullRefresh()

    fun showDefaultView()

    fun hideDefaultView()
  }

  interface Presenter : BasePresenter<View> {
    fun fetchRecords(pullDown: Boolean, brokerId: String)
  }
}
