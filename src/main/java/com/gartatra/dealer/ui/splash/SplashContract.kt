/*
 * Splash contract: the presenter fetches initial app info, and the view shows the splash image and
 * navigates on.
 */
package com.gartatra.dealer.ui.splash

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SplashContract {

    interface View : BaseView {
        fun showSplashImageView()
        fun navNext()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchInitAppInfo()
    }

}
