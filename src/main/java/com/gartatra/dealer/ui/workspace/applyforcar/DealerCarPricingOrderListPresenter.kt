/*
 * Order list presenter that adds nothing to BasePresenterImpl beyond fixing its View type.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class DealerCarPricingOrderListPresenter:
        BasePresenterImpl<DealerCarPricingOrderListContract.View>(),
        DealerCarPricingOrderListContract.Presenter {
}
