/*
 * Adds nothing beyond BasePresenterImpl, satisfying InvalidBrokerClueListActivity's presenter type
 * parameter.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.mvp.BasePresenterImpl

class InvalidBrokerClueListPresenter :
    BasePresenterImpl<InvalidBrokerClueListContract.View>(),
    InvalidBrokerClueListContract.Presenter
