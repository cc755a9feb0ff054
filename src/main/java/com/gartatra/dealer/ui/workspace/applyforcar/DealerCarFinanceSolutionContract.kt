/*
 * Pairs the finance plan screen's view, whose one extra duty is opening the credit page for a
 * plan, with its presenter.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.dealer.DealerCarFinance
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarFinanceSolutionContract {

    interface View : BaseView {

        fun navToCreditInfo(finance: DealerCarFinance)

    }

    interface Presenter : BasePresenter<View>

}
