/*
 * Declares empty View and Presenter contracts that pair PromotionActivity with PromotionPresenter.
 */
package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class PromotionContract {
    interface View : BaseView {}

    interface Presenter : BasePresenter<View> {
    }
}
