package com.gartatra.dealer.ui.workspace.showcar

import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.toJsonBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.workspace.submitAction
import com.gartatra.dealer.ui.workspace.submitLoad
import rx.Observable

class ApplyShowCarPresenter : BasePresenterImpl<ApplyShowCarContract.View>(), ApplyShowCarContract.Presenter {

    override fun loadShowCarInfo(styleId: String) {
        showCarInfo(RetrofitClient.service(ShowCarService::class.java).showCarInfo(styleId))
    }

    /**
     * With a colour the offer counts the platform's stock of that colour.
     */
    override fun loadShowCarInfo(styleId: String, color: String) {
        showCarInfo(RetrofitClient.service(ShowCarService::class.java).showCarInfo(styleId, color))
    }

    private fun showCarInfo(call: Observable<BaseResponse<ShowCarInfo>>) {
        submitLoad(call) {
            // The application is sent for the style shown (ApplyShowCarActivity reads it back).
            CarAuditInfo.getInstance().carStylingId = it.carStylingId
            view?.completeLoading()
            view?.updateShowCarInfoViews(it)
        }
    }

    /**
     * The colours the style can be applied for, offered in the picker when showPicker is set.
     */
    override fun changeCar(styleId: String, showPicker: Boolean) {
        submitAction(RetrofitClient.service(ShowCarService::class.java).showCarColors(styleId)) {
            if (showPicker) view?.showColorsPickerView(it)
        }
    }

    override fun saveCarColor(styleId: String, color: String) {
        CarAuditInfo.getInstance().carColor = color
        loadShowCarInfo(styleId, color)
    }

    /**
     * The new application's id goes to the result screen.
     */
    override fun submitApply(carStylingId: String, color: String) {
        submitAction(RetrofitClient.service(CarService::class.java).applyForCarDispatch(mapOf("carStylingId" to carStylingId, "color" to color).toJsonBody())) {
            view?.navToApplyResult(it)
        }
    }
}
