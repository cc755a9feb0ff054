/*
 * Presenter for the colour picker; it takes all behaviour from BasePresenterImpl and adds none.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectDealerCarColorPresenter :
        BasePresenterImpl<SelectDealerCarColorContract.View>(),
        SelectDealerCarColorContract.Presenter {
}
