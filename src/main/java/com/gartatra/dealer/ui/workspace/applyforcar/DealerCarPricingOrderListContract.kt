/*
 * Empty Presenter and View interfaces that tie the order list activity to its presenter.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DealerCarPricingOrderListContract {

    public  interface Presenter: BasePresenter<View>{

    }

    public interface View: BaseView{
    }
}
