package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.bean.dealer.DealerCarCoefficientBean
import com.gartatra.dealer.bean.dealer.DealerCarFinance
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarDetailsContract {

    interface View : BaseView {
        fun showCoefficientListView(list: List<DealerCarCoefficientBean>)

        fun navToDealerCarFinance(data: DealerCarFinance)

        /** The advance (垫资) choice, for dealers allowed to advance funds. */
        fun showAdvanceView(show: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun getDealerCarCoefficient()

        /** Amounts in yuan; the plan is for the priced car recordId, in carColor. */
        fun getFinancialPlan(recordId: String, financingAmount: Int, additionalAmount: Int, dealerCarConfDetailId: String,
                             carColor: String, isAdvance: Boolean)
    }
}
