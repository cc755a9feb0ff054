/*
 * Meets the empty presenter contract purely by inheriting the base presenter implementation.
 */
package com.gartatra.dealer.ui.me.scales

import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectTimePeriodPresenter : BasePresenterImpl<SelectTimePeriodContract.View>(),
    SelectTimePeriodContract.Presenter {
}
