/*
 * Marker contract for the broker recommendation screen; neither interface adds members.
 */
package com.gartatra.dealer.ui.workspace.broker

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class BrokerRecomContract {

  interface View : BaseView

  interface Presenter : BasePresenter<View>

}
