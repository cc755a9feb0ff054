/*
 * Presenter for the order screen; all behaviour comes from BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.mvp.BasePresenterImpl

class PurchaseOrderPresenter :BasePresenterImpl<PurchaseOrderContract.View>(),PurchaseOrderContract.Presenter{

}
