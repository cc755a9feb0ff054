/*
 * Pairs an empty view interface with a presenter interface bound to it.
 */
package com.gartatra.dealer.ui.me.showcar

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class ShowCarOrdersContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View>
}
