/*
 * Defines the recruit-agent MVP contract: the presenter fetches recruit info, the view renders it
 * through updateRecruitInfo and updateCountView, and the view opens or closes the share dialog.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.bean.agent.RecruitAgent
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class RecruitAgentContract {
    interface View: BaseView {
        fun updateRecruitInfo(info: RecruitAgent)
        fun updateCountView(count: String)
        fun showShareDialog()
        fun dismissShareDialog()
    }

    interface Presenter: BasePresenter<View> {
        fun fetchRecruitAgentInfo()
    }
}
