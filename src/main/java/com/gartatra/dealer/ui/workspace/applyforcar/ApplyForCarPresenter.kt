package com.gartatra.dealer.ui.workspace.applyforcar

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.App
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submit

class ApplyForCarPresenter : BasePresenterImpl<ApplyForCarContract.View>() {

    /** Colours of the style last asked for; changeColor reuses them unless told to refresh. */
    private var mColors: MutableList<String>? = null

    private val showCarService get() = RetrofitClient.service(ShowCarService::class.java)
    private val carService get() = RetrofitClient.service(CarService::class.java)

    /** The push message that opened the screen has been read: its stored notification goes. */
    fun handlePushMsg(pushMsgId: String) {
        App.getInstance().daoSession.platformNotificationDao.deleteByKey(pushMsgId)
    }

    /** The offer of the style; a failure shows the no-network page (code 1002) or the page fault. */
    fun loadShowCarInfo(styleId: String) {
        submit(showCarService.showCarInfo(styleId), page = true) {
            view?.completeLoading()
            view?.updateShowCarInfoViews(it)
        }
    }

    fun changeColor(styleId: String, refresh: Boolean) {
        val colors = mColors
        if (!refresh && colors != null) {
            view?.showColorsPickerView(colors)
        } else {
            submit(showCarService.showCarColors(styleId), true) {
                mColors = it
                view?.showColorsPickerView(it)
            }
        }
    }

    fun genPoster() {
        submit(carService.fetchCarPoster(CarAuditInfo.getInstance().carStylingId), true) { view?.navToCarPoster(it) }
    }

    /** The stock of the chosen colour is shown, then the customer service is called. */
    fun loadCarStockCount(styleId: String) {
        submit(carService.carStockCountInfo(styleId, CarAuditInfo.getInstance().carColor), true) { stock ->
            view?.updateCarStockViews(stock)
            submit(RetrofitClient.service(CommonService::class.java).customerService(), true) {
                view?.contactCustomerService(it.phone)
            }
        }
    }

    fun genQrCode(styleId: String, callback: ApplyForCarContract.ApplyForCarQrCodeCallback) {
        submit(showCarService.showCarColors(styleId), true) { callback.onQrCodeParams(it) }
    }

    /**
     * Applies for the car on the customer's behalf: the answer is the code the customer scans,
     * kept in CarAuditInfo for the verification screen. relationType names the clue's key:
     * 1 dealerPromotionClue, 2 agentClueId, 3 applyUserId.
     */
    fun requestVerificationQrCode(styleId: String, relationType: Int, relationId: String?, color: String, dispatch: Boolean) {
        val params = ArrayMap<String, String>()
        params["carStylingId"] = styleId
        params["color"] = color
        params["dispatch"] = if (dispatch) "1" else "0"
        val relationKey = arrayOf("dealerPromotionClue", "agentClueId", "applyUserId").getOrNull(relationType - 1)
        if (relationKey != null && !relationId.isNullOrEmpty()) params[relationKey] = relationId
        submit(carService.genQrCode(params.toJsonBody()), true) {
            CarAuditInfo.getInstance().qrCode = it
            view?.dismissQrCodeDialog()
            view?.navToVerificationQrCode(styleId, relationType, relationId, color, dispatch)
        }
    }

    /** The colour was chosen: its stock is shown. */
    fun saveCarColor(styleId: String?, color: String) {
        styleId ?: return
        submit(carService.carStockCountInfo(styleId, color)) { view?.updateCarStockViews(it) }
    }
}
