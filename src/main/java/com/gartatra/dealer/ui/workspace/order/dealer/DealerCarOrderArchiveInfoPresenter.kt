/*
 * Presenter for the archive info screen that adds no behaviour beyond its base class.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import com.gartatra.dealer.mvp.BasePresenterImpl

class DealerCarOrderArchiveInfoPresenter :
    BasePresenterImpl<DealerCarOrderArchiveInfoContract.View>(),
    DealerCarOrderArchiveInfoContract.Presenter
