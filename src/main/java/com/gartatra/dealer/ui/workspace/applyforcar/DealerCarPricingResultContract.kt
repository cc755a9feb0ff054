/*
 * Pricing result contract: its View must navigate either to a pricing record by id or to the
 * workspace.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarPricingResultContract {

    public  interface Presenter: BasePresenter<View>{

    }

    public interface View: BaseView{
        fun navToPricingRecord(id: String)
        fun navToWorkspace()
    }
}
