/*
 * Declares the view and presenter contract for recommendation details: the presenter fetches or
 * invalidates a record by id, and the view redraws.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.bean.broker.RecomDetails
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class BrokerClueDetailsContract {

  interface View : BaseView {
    fun updateRecomViews(details: RecomDetails)
    fun invalidRecomViews()
  }

  interface Presenter : BasePresenter<View> {
    fun fetchRecomDetails(id: String)
    fun invalidRecomRecord(id: String)
  }

}
