/*
 * Adds nothing beyond BasePresenterImpl, satisfying the recommendation activity's presenter type.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.mvp.BasePresenterImpl

class BrokerRecomPresenter : BasePresenterImpl<BrokerRecomContract.View>(),
    BrokerRecomContract.Presenter
