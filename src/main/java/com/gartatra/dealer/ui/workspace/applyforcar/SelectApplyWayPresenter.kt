/*
 * Presenter for the apply-way screen, adding nothing beyond the base presenter implementation.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectApplyWayPresenter: BasePresenterImpl<SelectApplyWayContract.SelectApplyWayView>(),
        SelectApplyWayContract.Presenter
