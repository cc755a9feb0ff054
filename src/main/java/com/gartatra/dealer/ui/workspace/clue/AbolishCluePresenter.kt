package com.gartatra.dealer.ui.workspace.clue

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.ClueService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction

class AbolishCluePresenter : BasePresenterImpl<AbolishClueContract.View>(), AbolishClueContract.Presenter {

    override fun abolishClue(clueType: String, clueId: String, reason: String) {
        val params = ArrayMap<String, String>()
        params["clueType"] = clueType
        params["clueId"] = clueId
        params["abolishReason"] = reason
        submitAction(RetrofitClient.service(ClueService::class.java).abolishClue(params.toJsonBody())) {
            view?.navBack()
        }
    }
}
