/*
 * Starts the network requests behind brand selection and gives each response to a subscriber that
 * updates the view.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.service.ShowCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl

class SelectCarBrandPresenter : BasePresenterImpl<SelectCarBrandContract.View>(), SelectCarBrandContract.Presenter {
    override fun fetchCarBrandList(pageType: Int) {
        // Both requests need an attached view with a context; otherwise nothing is sent.
        view?.context?.let {ctx->
            val params = ArrayMap<String, String>()
            // Types 1, 3 and 5 share the car mall endpoint with event=carsell, type 4 uses the
            // dealer show endpoint, and any other value falls back to the country list, matching
            // the parsing branches in CarBrandListSubscriber.
            val url = when(pageType){

                1,3,5->{
                    params["event"] = "carsell"
                    "/carmall/brands"
                }

                4->{
                    "/carDealerShow/brands"
                }
                else -> {
                    "/userloan/carbrand/country/0"
                }
            }

            RetrofitClient.instance.get(RetrofitClient.TOKEN,url,params,CarBrandListSubscriber(ctx, this, pageType)).let {
                RxTaskManager.get().add(this,it)
            }
        }
    }

    override fun checkApplyShowCarNum(brandId: String) {
        view?.context?.let { context ->
           RetrofitClient.service(ShowCarService::class.java).checkApplyShowCarNum().submitRequest(this, CarNumCheckSubscriber(context, this,brandId))
            // The dialog opens after the request is submitted, and both subscriber outcomes
            // dismiss it.
            view?.showProgressDialog()
        }
    }
}
