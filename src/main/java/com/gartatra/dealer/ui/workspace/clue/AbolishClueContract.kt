/*
 * Contract for voiding a clue: the presenter sends type, id and reason, and the view then
 * navigates back.
 */
package com.gartatra.dealer.ui.workspace.clue

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class AbolishClueContract {
    interface View:BaseView{
        fun navBack()
    }
    interface Presenter:BasePresenter<View>{
        fun abolishClue(clueType:String,clueId:String, reason:String)
    }
}
