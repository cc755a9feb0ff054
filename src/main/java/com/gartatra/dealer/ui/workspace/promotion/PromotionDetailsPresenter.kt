/*
 * Loads a promotion's details for the view and marks a clue as invalid.
 */
package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.PromotionService
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad

class PromotionDetailsPresenter : BasePresenterImpl<PromotionDetailsContract.View>(), PromotionDetailsContract.Presenter {

    override fun fetchPromotionDetails(id: String) {
        // completeLoading runs before updatePromotionViews, so the loading state is cleared before
        // the details are drawn.
        submitLoad(RetrofitClient.service(PromotionService::class.java).promotionDetails(id)) {
            view?.completeLoading()
            view?.updatePromotionViews(it)
        }
    }

    override fun invalidPromotionClue(clueId: String) {
        // Takes a clue id, not the promotion id used for loading. Only a successful request
        // updates the view.
        submitAction(RetrofitClient.service(PromotionService::class.java).invalidPromotion(clueId)) {
            view?.invalidRecomViews()
        }
    }
}
