/*
 * Requests QR codes from the server for a car styling or a show car, and hands each result to the
 * view while also storing it. Each call takes its context from the attached view and returns
 * silently when no view is attached. It then submits the request through submitRequest, bound to
 * this presenter, and shows the progress dialog. The callbacks dismiss that dialog and pass the
 * code back with showQrCode.
 */
package com.gartatra.dealer.ui.workspace.verificationqrcode

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.util.ToastUtils

class VerificationQrCodePresenter : BasePresenterImpl<VerificationQrCodeContract.View>(), VerificationQrCodeContract.Presenter {

    override fun genQrCode(styleId: String, relation: Int, relationId: String?, color: String, dispatch: Boolean) {
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        params["carStylingId"] = styleId
        // The relation code picks which key carries relationId: 1, 2 and 3 each map to their own
        // key. Any other value, or a null or empty relationId, sends no relation field at all.
        when (relation) {
            1 -> if (!relationId.isNullOrEmpty()) {
                params["dealerPromotionClue"] = relationId!!
            }
            2 -> if (!relationId.isNullOrEmpty()) {
                params["agentClueId"] = relationId!!
            }
            3 -> if (!relationId.isNullOrEmpty()) {
                params["applyUserId"] = relationId!!
            }
        }
        params["color"] = color
        // Sent as a string flag, so dispatch = true becomes "1" and false becomes "0".
        params["dispatch"] = if (dispatch) "1" else "0"
        RetrofitClient.service(CarService::class.java)
                .genQrCode(params.toJsonBody())
                .submitRequest(this, object : ResponseSubscriber<String>(context) {
                    override fun onResponse(data: String?) {
                        data?.let {
                            // The code is kept on the shared CarAuditInfo instance as well as
                            // shown, so readers of that singleton see the latest one. A null body
                            // stores and shows nothing.
                            CarAuditInfo.getInstance().qrCode = it
                            this@VerificationQrCodePresenter.view?.showQrCode(it)
                        }
                    }

                    override fun onError(e: ResponseException) {
                        ToastUtils.showResponseError(e)
                        this@VerificationQrCodePresenter.view?.disProgressDialog()
                    }

                    // Success also ends here, so the dialog is dismissed whether the request
                    // succeeds or fails.
                    override fun onCompleted() {
                        this@VerificationQrCodePresenter.view?.disProgressDialog()
                    }
                })
        view?.showProgressDialog()
    }

    override fun genShowCarQrCode(qrCode: ShowCarQrCode) {
        val context = view?.context ?: return
        RetrofitClient.service(ShowCarService::class.java)
                .genQrCode(qrCode.id)
                .submitRequest(this, object : ResponseSubscriber<String>(context) {
                    override fun onResponse(data: String) {
                        this@VerificationQrCodePresenter.view?.disProgressDialog()
                        // Stored on the passed-in ShowCarQrCode, so the caller's object carries
                        // the generated code.
                        qrCode.qrCode = data
                        this@VerificationQrCodePresenter.view?.showQrCode(data)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: ResponseException) {
                        this@VerificationQrCodePresenter.view?.disProgressDialog()
                    }
                })
        view?.showProgressDialog()
    }

}
