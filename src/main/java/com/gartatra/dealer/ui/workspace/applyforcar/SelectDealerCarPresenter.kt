package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * The screen's list fragment loads the cars itself, so there is nothing to fetch here.
 */
class SelectDealerCarPresenter : BasePresenterImpl<SelectDealerCarContract.View>(), SelectDealerCarContract.Presenter {

    override fun fetchDealerCars() {
    }
}
