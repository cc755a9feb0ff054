/*
 * Sends a remark for one clue to the backend service that matches the clue's kind, then leaves the
 * screen. The remark type picks the service, and the request body is the same for all three kinds.
 */
package com.gartatra.dealer.ui.workspace.remark

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.BrokerService
import com.gartatra.dealer.http.service.PromotionService
import com.gartatra.dealer.http.service.ReservationClueService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction

class AddRemarkPresenter : BasePresenterImpl<AddRemarkContract.View>(), AddRemarkContract.Presenter {

    /**
     * The remark goes to the clue's own kind: broker, promotion or reservation.
     */
    override fun appendRemark(remarkType: Int, clueId: String, remark: String) {
        // The body is JSON with the keys clueId and remark, and it goes unchanged to whichever
        // service is chosen.
        val body = mapOf("clueId" to clueId, "remark" to remark).toJsonBody()
        // Any remarkType other than the promotion or reservation constant goes to BrokerService,
        // including an unknown number.
        val call = when (remarkType) {
            AddRemarkActivity.REMARK_PROMOTION -> RetrofitClient.service(PromotionService::class.java).appendRemark(body)
            AddRemarkActivity.REMARK_RESERVATION -> RetrofitClient.service(ReservationClueService::class.java).appendRemark(body)
            else -> RetrofitClient.service(BrokerService::class.java).appendRemark(body)
        }
        // navBack runs inside the submitAction block. If the view is already detached, view is
        // null and nothing happens.
        submitAction(call) {
            view?.navBack()
        }
    }
}
