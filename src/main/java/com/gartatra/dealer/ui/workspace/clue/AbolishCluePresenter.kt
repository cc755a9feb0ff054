/*
 * Presenter that abolishes a clue. It sends the clue type, id and reason as a JSON body to
 * ClueService through submitAction and closes the screen with navBack in the success callback.
 */
package com.gartatra.dealer.ui.workspace.clue

import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.ClueService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction

class AbolishCluePresenter : BasePresenterImpl<AbolishClueContract.View>(), AbolishClueContract.Presenter {

    override fun abolishClue(clueType: String, clueId: String, reason: String) {
        // The map keys become the fields of the request body, so clueType, clueId and
        // abolishReason must keep this spelling.
        submitAction(RetrofitClient.service(ClueService::class.java).abolishClue(mapOf("clueType" to clueType, "clueId" to clueId, "abolishReason" to reason).toJsonBody())) {
            view?.navBack()
        }
    }
}
