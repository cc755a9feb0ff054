package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.mvp.BasePresenterImpl

/**
 * The workspace tab only opens screens; it asks the back end for nothing.
 */
class WorkSpacePresenter : BasePresenterImpl<WorkSpaceContract.View>(), WorkSpaceContract.Presenter
