package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * @detail: 推广线索
 */
class PromotionPresenter : BasePresenterImpl<PromotionContract.View>(), PromotionContract.Presenter {

}
