/*
 * Loads pages of pricing order records and a single order's detail through DealerCarService, and
 * pushes the results to the contract view. Paging state lives in pageMemoHelper, which must be
 * assigned before fetchOrders runs. The refresh status is set before each request, and the
 * helper's position is sent with a page size of 20. restore() is called when a page fails or comes
 * back empty. Both requests run only while the view still has a context.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.bean.dealer.PricingOrderRecords
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class PricingOrderListPresenter : BasePresenterImpl<PricingOrderListContract.View>(),
        PricingOrderListContract.Presenter {

    /**
     * Must be set by the owner before the first fetchOrders call, or the lateinit access throws.
     */
    lateinit var pageMemoHelper: PageMemoHelper

    override fun fetchOrders(status: String, isPullDown: Boolean) {
        view?.context?.let {context->
            pageMemoHelper.updateRefreshStatus(isPullDown)
            val dealerCarService = RetrofitClient.service(DealerCarService::class.java)
            val observable = dealerCarService.pricingCarRecords(pageMemoHelper.position,
                    20, status)
            observable.submitRequest(this,object:ResponseSubscriber<PricingOrderRecords?>(context){
                override fun onResponse(data: PricingOrderRecords?) = handleRecords(data)
                override fun onError(e: ResponseException) {
                    view?.dismissLoading()
                    // A failure and an empty page both end in restore(), so paging state is
                    // handled the same way for either.
                    pageMemoHelper.restore()
                }
                override fun onCompleted()= view?.dismissLoading()?:Unit

                private fun handleRecords(records: PricingOrderRecords?) {
                    // Records are shown before the size check, so an empty or null list still
                    // reaches showRecords; a null response counts as length 0.
                    view?.showRecords(records?.records, isPullDown)
                    val length = records?.records?.size ?: 0
                    // An empty pull-down page shows the empty state, while an empty later page
                    // only restores paging; neither path calls completeLoading.
                    if (length == 0) {
                        if (isPullDown){
                            view?.showEmpty()
                            pageMemoHelper.restore()
                        }else{
                            pageMemoHelper.restore()
                        }
                    } else {
                        view?.completeLoading()
                    }
                }
            })

        }

    }

    override fun fetchRecordDetail(recordId: String) {
        view?.context?.run {
            RetrofitClient.service(DealerCarService::class.java).pricingCarOrder(recordId)
                    .submitRequest(this@PricingOrderListPresenter,object :ResponseSubscriber<PricingOrderDetail?>(this@run){
                        override fun onResponse(data: PricingOrderDetail?) = handleDetail(data)

                        override fun onCompleted() {
                            view?.disProgressDialog()
                        }
                        override fun onError(e: ResponseException) {
                            view?.apply {
                                completeLoading()
                                disProgressDialog()
                                // 1002: no network connection
                                when (e.code) {
                                    ResponseException.NO_NETWORK ->showNoNetWork()
                                    else -> showPageFault()
                                }
                                // The content view is hidden on any detail error, whatever the
                                // error code.
                                hideContentView()
                            }
                        }

                        private fun handleDetail(detail: PricingOrderDetail?) {
                            // A null detail skips both showDetail and completeLoading.
                            if (detail != null){
                                view?.run {
                                    showDetail(detail)
                                    completeLoading()
                                }
                            }
                        }
                    })
            // The progress dialog is shown after the request is submitted; onCompleted or onError
            // dismisses it.
            view?.showProgressDialog()
        }
    }
}
