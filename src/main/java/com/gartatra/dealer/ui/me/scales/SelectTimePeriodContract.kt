/*
 * Binds an empty view to its presenter; neither adds members to its base.
 */
package com.gartatra.dealer.ui.me.scales

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SelectTimePeriodContract {
    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
