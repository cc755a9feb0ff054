/*
 * Empty pricing result presenter that binds only its View type through BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class DealerCarPricingResultPresenter:
        BasePresenterImpl<DealerCarPricingResultContract.View>(),
        DealerCarPricingResultContract.Presenter {

}
