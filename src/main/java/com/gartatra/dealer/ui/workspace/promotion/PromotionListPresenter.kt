/*
 * Pages through promotion clues of one status using the paging of ClueRecordsPresenter, and allots
 * a clue to a salesman.
 */
package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.bean.promotion.Record
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.PromotionService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.ui.workspace.ClueRecordsPresenter
import com.gartatra.dealer.ui.workspace.submitAction

class PromotionListPresenter : ClueRecordsPresenter<Record, PromotionListContract.View>(), PromotionListContract.Presenter {

    override fun loadRecords(status: String, isPullDown: Boolean) {
        // The first lambda builds the request for the page number it receives, with 20 rows a
        // page. The second takes the records out of the response.
        loadRecordPage(isPullDown, { RetrofitClient.service(PromotionService::class.java).promotionRecords(status, it, 20) }, { it.records })
    }

    override fun allotSalesMan(clueId: String, code: String) {
        // The clue id and salesman code are sent as a JSON body. Only on success is that single
        // row marked delivered.
        submitAction(RetrofitClient.service(PromotionService::class.java).allocatePromotion(mapOf("clueId" to clueId, "code" to code).toJsonBody())) {
            view?.updateListViewDelivered(clueId)
        }
    }
}
