/*
 * Turns a car brand response into the list shown on the selection screen, or reports a failed load
 * there. The presenter creates it with the same page type it used to pick the endpoint, and that
 * type decides how the response body is parsed. Results and errors both go through the presenter's
 * view, which may be null.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import android.content.Context
import com.alibaba.fastjson.JSON
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.CarBrandBean
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.exception.ResponseException

class CarBrandListSubscriber(context: Context,private val presenter: SelectCarBrandPresenter,private val type: Int) : BaseSubscriber(context) {

    override fun onReStart() {

    }

    override fun onCompleted() {

    }

    override fun onError(e: ResponseException) {



        // Loading ends before either error state is shown.
        presenter.view?.completeLoading()
        if (e.code == ResponseException.NO_NETWORK){
            presenter.view?.showNoNetWork()
        }else{
            presenter.view?.showPageFault()
        }

    }

    override fun onNext(t: BaseResponse<String>) {
        val body = t.data
        val carBrandList =   when(type){
            1->{
                JSON.parseArray(body, CarBrandBean::class.java)
            }

            3->{
                JSON.parseArray(body, CarBrandBean::class.java)
            }
            4->{
                JSON.parseArray(body, CarBrandBean::class.java)
            }
            5->{
                JSON.parseArray(body, CarBrandBean::class.java)
            }
            else->{
                // Page types other than 1, 3, 4 and 5 get an object whose "brands" field holds the
                // array; for example, type 2 reads the wrapped country brand list.
                val jsonData = JSON.parseObject(body)
                val brands = jsonData.getString("brands")
                JSON.parseArray(brands, CarBrandBean::class.java)}
        }


        presenter.view?.updateCarBrandListView(carBrandList)
    }
}
