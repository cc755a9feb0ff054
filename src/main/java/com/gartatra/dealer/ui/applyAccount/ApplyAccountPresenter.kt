/*
 * Runs the account-application screen: it loads the province and city list for the picker, sends
 * an SMS code to the phone the view holds, and submits the filled-in application. Every entry
 * point returns at once when no view is attached. Sending a code takes two steps: the model
 * fetches the server time, the time is stored in AppState and passed to the code request, and only
 * a successful send starts the view's countdown. A submitted application goes through the model
 * and, once accepted, sends the user to login. detachView cancels the model before the base detach
 * runs.
 */
package com.gartatra.dealer.ui.applyAccount

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.bean.ApplyAccountInfo
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.address.ProvinceBean
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.applyAccount.model.ApplyAccountModel
import com.gartatra.dealer.ui.applyAccount.model.ApplyAccountModelImpl
import com.gartatra.dealer.util.ToastUtils

class ApplyAccountPresenter : BasePresenterImpl<ApplyAccountContract.View>(), ApplyAccountContract.Presenter {

    /**
     * detachView calls cancel() on this model; the city list and SMS requests go straight to
     * RetrofitClient and are handed to submitRequest with this presenter instead.
     */
    private val mApplyAccountModel: ApplyAccountModel = ApplyAccountModelImpl()

    override fun detachView() {
        mApplyAccountModel.cancel()
        super.detachView()
    }

    override fun loadCities() {
        // Without an attached view there is no context for the subscriber, so nothing is
        // requested.
        val context = view?.context ?: return
        RetrofitClient.service(CommonService::class.java).cityList()
                .submitRequest(this, object : ResponseSubscriber<List<ProvinceBean>>(context) {
                    override fun onResponse(data: List<ProvinceBean>?) {
                        // A null list from the server reaches the picker as an empty list rather
                        // than being skipped.
                        view?.showCityPickerView(data ?: emptyList())
                    }

                    override fun onError(e: ResponseException) {
                        ToastUtils.showResponseError(e)
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * The code is signed with the server's time, so the time is fetched first.
     */
    override fun sendSmsCode() {
        val context = view?.context ?: return
        // Both the context and the phone are needed; with no phone, not even the server time is
        // fetched.
        val phone = view?.getPhone() ?: return
        mApplyAccountModel.setTimeStamp(context, object : Subscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                // The response data must be a decimal number string; it is parsed once and used
                // both for AppState and for the request below.
                val timestamp = baseResponse.data.toLong()
                AppState.setStartTime(timestamp)
                // The same timestamp goes as the request's first argument, with a JSON body of the
                // phone under "mobile" and "type" fixed at "9".
                RetrofitClient.service(CommonService::class.java)
                        .sendSmsCode(timestamp, mapOf("mobile" to phone, "type" to "9").toJsonBody())
                        .submitRequest(this@ApplyAccountPresenter, object : ResponseSubscriber<String>(context) {
                            override fun onResponse(data: String?) {
                                ToastUtils.showToast("验证码已发送")
                                // The countdown starts only here, so a failed send leaves the view
                                // ready to ask again.
                                view?.countDownView()
                            }

                            override fun onError(e: ResponseException) {
                                ToastUtils.showResponseError(e)
                            }

                            override fun onCompleted() {}
                        })
            }
        })
    }

    override fun submitApply(info: ApplyAccountInfo) {
        val context = view?.context ?: return
        // Six fields are copied as they stand from info into the body map; no value is checked or
        // converted here.
        val params = ArrayMap<String, Any>()
        params["leadName"] = info.leadName
        params["mobile"] = info.mobile
        params["type"] = info.type
        params["code"] = info.code
        params["provinceCode"] = info.provinceCode
        params["cityCode"] = info.cityCode
        mApplyAccountModel.setDealerSaveApply(context, params, object : Subscriber(context) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                ToastUtils.showToast("申请已提交，请等待审核")
                // On failure the shared Subscriber only toasts, so the user stays on the form and
                // can resubmit.
                view?.navToLogin()
            }
        })
    }

    /**
     * Shared base for the model calls, so each call only writes onNext. It is nested rather than
     * inner, so it cannot reach the view: errors only show a toast, and restart and completion do
     * nothing.
     */
    private abstract class Subscriber(context: Context) : BaseSubscriber(context) {
        override fun onError(e: ResponseException) {
            ToastUtils.showResponseError(e)
        }

        override fun onReStart() {}

        override fun onCompleted() {}
    }
}
