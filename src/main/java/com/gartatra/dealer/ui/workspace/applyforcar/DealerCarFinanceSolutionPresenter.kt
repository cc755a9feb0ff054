/*
 * Presenter for the finance plan screen, adding no members beyond what BasePresenterImpl supplies.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class DealerCarFinanceSolutionPresenter : BasePresenterImpl<DealerCarFinanceSolutionContract.View>(),
        DealerCarFinanceSolutionContract.Presenter {

}
