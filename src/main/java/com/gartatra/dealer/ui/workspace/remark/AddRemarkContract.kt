/*
 * Contract between the remark screen and its presenter: the presenter appends a remark, and the
 * view navigates back.
 */
package com.gartatra.dealer.ui.workspace.remark

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class AddRemarkContract {

    interface View : BaseView{
        fun navBack()
    }

    interface Presenter : BasePresenter<View>{
        fun appendRemark(remarkType: Int, clueId: String, remark: String)
    }
}
