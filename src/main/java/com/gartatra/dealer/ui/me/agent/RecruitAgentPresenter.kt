/*
 * Asks the agent service for the recruiting info and hands the RecruitAgent it returns to the
 * view's updateRecruitInfo. A failed request only shows a toast; nothing on the screen changes.
 * The request is submitted under this presenter.
 */
package com.gartatra.dealer.ui.me.agent

import com.gartatra.dealer.bean.agent.RecruitAgent
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.AgentService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class RecruitAgentPresenter : BasePresenterImpl<RecruitAgentContract.View>(), RecruitAgentContract.Presenter {

    override fun fetchRecruitAgentInfo() {
        // Without an attached view there is no context for the subscriber, so no request is made.
        val context = view?.context ?: return
        RetrofitClient.service(AgentService::class.java).fetchRecruitAgentInfo().submitRequest(this, object : ResponseSubscriber<RecruitAgent>(context) {
            override fun onResponse(data: RecruitAgent) {
                view?.updateRecruitInfo(data)
            }

            override fun onError(e: ResponseException) {
                ToastUtils.showResponseError(e)
            }

            // Completion needs no work, because the result is already passed on in onResponse.
            override fun onCompleted() {}
        })
    }
}
