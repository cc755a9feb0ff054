/*
 * Presenter for one broker clue's detail. fetchRecomDetails loads the record through submitLoad
 * and fills the view. invalidRecomRecord sends the invalidation through submitAction and then
 * switches the view to its invalid state.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.BrokerService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad

class BrokerClueDetailsPresenter : BasePresenterImpl<BrokerClueDetailsContract.View>(), BrokerClueDetailsContract.Presenter {

    override fun fetchRecomDetails(id: String) {
        submitLoad(RetrofitClient.service(BrokerService::class.java).fetchRecomDetails(id)) {
            view?.updateRecomViews(it)
        }
    }

    override fun invalidRecomRecord(id: String) {
        // The page load uses submitLoad, and this user action uses submitAction.
        submitAction(RetrofitClient.service(BrokerService::class.java).invalidRecomRecord(id)) {
            view?.invalidRecomViews()
        }
    }
}
