package com.gartatra.dealer.ui.workspace.applyforcar

import android.net.Uri
import com.gartatra.dealer.bean.dealer.DealerCarImageResultSet
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView
import com.qiniu.android.http.ResponseInfo
import rx.Observer

class ApplyPricingDealerCarContract {

    interface View : BaseView {
        fun showLoading()

        fun hideLoading()

        /** data: the server's answer, the pricing application's id. */
        fun showResult(data: String)
    }

    interface Presenter : BasePresenter<View> {
        /** price in yuan against guidePrice in 万. */
        fun isGreater(price: String, guidePrice: String): Boolean

        /** Uploads the photos taken or picked, then applies with their addresses. */
        fun applyPricingCar(carId: String, price: String, invoicePrice: String, carNameplateImage: Uri?,
                            carQualifiedImage: Uri?, carConfigInstructionImages: List<Uri>)

        fun uploadImages(carNameplateImage: Uri?, carQualifiedImage: Uri?, carConfigInstructionImages: List<Uri>,
                         observer: Observer<List<ResponseInfo>>)

        fun applyPricingCar(carId: String, price: String, invoicePrice: String, carNameplateImage: String?,
                            carQualifiedImage: String?, carConfigInstructionImages: List<String>?)

        /** Each photo is a Uri to upload or the address of one uploaded before. */
        fun reSubmitPricingCar(recordId: String, price: String, invoicePrice: String, carNameplateImage: Any?,
                               carQualifiedImage: Any?, carConfigInstructionImages: List<Any>)

        fun reSubmitPricingCar(recordId: String, price: String, invoicePrice: String, carImageResultSet: DealerCarImageResultSet?)
    }
}
