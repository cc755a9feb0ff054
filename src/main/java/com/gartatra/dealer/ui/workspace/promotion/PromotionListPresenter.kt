package com.gartatra.dealer.ui.workspace.promotion

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.PromotionService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitPage

class PromotionListPresenter : BasePresenterImpl<PromotionListContract.View>(), PromotionListContract.Presenter {

    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun setPageMemoHelper(pageMemoHelper: PageMemoHelper) {
        mPageMemoHelper = pageMemoHelper
    }

    override fun loadRecords(status: String, isPullDown: Boolean) {
        submitPage(mPageMemoHelper, isPullDown,
                { RetrofitClient.service(PromotionService::class.java).promotionRecords(status, it, 20) },
                { it.records },
                {
                    view?.hideNoData()
                    view?.completeLoading()
                    view?.updateRecordsListView(it, isPullDown)
                },
                { view?.showNoDataView() },
                { view?.completePullRefresh() })
    }

    override fun allotSalesMan(clueId: String, code: String) {
        val params = ArrayMap<String, String>()
        params["clueId"] = clueId
        params["code"] = code
        submitAction(RetrofitClient.service(PromotionService::class.java).allocatePromotion(params.toJsonBody())) {
            view?.updateListViewDelivered(clueId)
        }
    }
}
