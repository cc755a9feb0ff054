package com.gartatra.dealer.ui.workspace.order

import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * Adds no behaviour beyond BasePresenterImpl bound to View.
 */
class CarOrdersPresenter : BasePresenterImpl<CarOrdersContract.View>(), CarOrdersContract.Presenter
