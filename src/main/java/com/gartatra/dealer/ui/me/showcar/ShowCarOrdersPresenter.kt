/*
 * Presenter for the orders screen, adding nothing to its base implementation.
 */
package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class ShowCarOrdersPresenter : BasePresenterImpl<ShowCarOrdersContract.View>(), ShowCarOrdersContract.Presenter
