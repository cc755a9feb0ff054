/*
 * MVP contract for the purchase order screen; neither side adds members.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class PurchaseOrderContract{
    interface View:BaseView
    interface Presenter:BasePresenter<View>

}
