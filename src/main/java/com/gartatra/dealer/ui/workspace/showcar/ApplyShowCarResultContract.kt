/*
 * Pairs the result screen's view and presenter interfaces. Neither adds members to its base type.
 */
package com.gartatra.dealer.ui.workspace.showcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ApplyShowCarResultContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {

    }
}
