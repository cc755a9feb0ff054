package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * The result page asks nothing of the back end.
 */
class ReceiptCarResultPresenter : BasePresenterImpl<ReceiptCarResultContract.View>(), ReceiptCarResultContract.Presenter
