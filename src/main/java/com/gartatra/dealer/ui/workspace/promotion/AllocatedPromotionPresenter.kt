/*
 * The presenter for the allocated-clue screen adds nothing beyond BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.mvp.BasePresenterImpl

class AllocatedPromotionPresenter  : BasePresenterImpl<AllocatedPromotionContract.View>(), AllocatedPromotionContract.Presenter {

}
