/*
 * Loads the sales account list and switches an account's disabled state, turning each request
 * result into view calls. Both methods return at once when no view is attached. Otherwise they
 * hand a Retrofit call to submitRequest with a ResponseSubscriber whose callbacks drive the view.
 * The list path shares pageMemoHelper: updateRefreshStatus runs before each request, and restore
 * runs on empty results and on errors. pageMemoHelper is lateinit, so it must be assigned before
 * fetchOrderListByType is first called.
 */
package com.gartatra.dealer.ui.workspace.account

import android.support.v4.util.ArrayMap

import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.account.AccountItem
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.AccountService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class AccountManagerPresenter : BasePresenterImpl<AccountManagerContract.View>(),
    AccountManagerContract.Presenter {

    lateinit var pageMemoHelper: PageMemoHelper

    /**
     * The disable flag is the only value that reaches the request.
     */
    override fun fetchOrderListByType(disable: Boolean, isPullDown: Boolean) {
        val context = view?.context ?: return

        // Built but not passed to the request
        val queryMap = ArrayMap<String, String>()

        // Runs before position is read, so the page number reflects this refresh or load-more.
        pageMemoHelper.updateRefreshStatus(isPullDown)

        queryMap["pageNumber"] = pageMemoHelper.position.toString()
        queryMap["pageSize"] = "20"

        val call = RetrofitClient.service(AccountService::class.java).salesMemList(disable)

        submitRequest(
            call, this,
            object : ResponseSubscriber<List<AccountItem>>(context) {

                override fun onResponse(data: List<AccountItem>?) {
                    // A null body counts as size 0 and takes one of the empty branches.
                    val size = data?.size ?: 0
                    // An empty pull-down refresh shows the empty view in place of the list. An
                    // empty later page only rolls the page memo back through restore.
                    if (size == 0 && isPullDown) {
                        view?.showNoDataView()
                        view?.hideListView()
                        pageMemoHelper.restore()
                    } else if (size == 0) {
                        pageMemoHelper.restore()
                    } else {
                        view?.completeLoading()
                        view?.hideNoDataView()
                        view?.showListView()
                        // Reached only when size > 0, which implies data is non-null, so the !!
                        // cannot throw here.
                        view?.updateRecordsListView(data!!, isPullDown)
                    }
                }

                override fun onCompleted() {
                    view?.completePullRefresh()
                }

                // Restoring on failure lets the next load ask for the same page again.
                override fun onError(e: ResponseException) {
                    view?.completePullRefresh()
                    pageMemoHelper.restore()
                }
            }
        )
    }

    override fun disableAccount(accountId: String, disable: Boolean) {
        val context = view?.context ?: return

        // Sends the flag as "1" for true and "0" for false.
        val strDisable = if (disable) "1" else "0"

        val call = RetrofitClient.service(AccountService::class.java).disableAccount(accountId, strDisable)

        submitRequest(
            call, this,
            object : ResponseSubscriber<String>(context) {

                // Any successful response, whatever its body, tells the view to refresh its
                // account state.
                override fun onResponse(data: String?) {
                    view?.onAccountUpdate()
                }

                override fun onCompleted() {
                    view?.disProgressDialog()
                }

                override fun onError(e: ResponseException) {
                    view?.disProgressDialog()
                }
            }
        )
        // Shown after submitting. Either onCompleted or onError closes it.
        view?.showProgressDialog()
    }
}
