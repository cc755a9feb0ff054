/*
 * Presenter for the result screen. It adds no behaviour beyond BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.showcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class ApplyShowCarResultPresenter :
    BasePresenterImpl<ApplyShowCarResultContract.View>(), ApplyShowCarResultContract.Presenter {

}
