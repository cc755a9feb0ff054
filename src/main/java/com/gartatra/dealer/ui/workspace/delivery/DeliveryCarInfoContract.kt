package com.gartatra.dealer.ui.workspace.delivery

import android.net.Uri
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.bean.DeliveryInfoBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class DeliveryCarInfoContract {

    interface View : BaseView {
        fun navBack()

        /**
         * The upload token is ready: the images can go up.
         */
        fun onUpdateFileToken(token: String)

        fun dismissLongTimeDialog()

        fun showLongTimeDialog()

        /**
         * The nine image URLs, in slot order.
         */
        fun onUploadImagesSuccess(urlList: List<String>)

        fun navToContract(url: String)

        fun updateDeliveryCarInfoViews(deliveryInfoBean: DeliveryInfoBean)

        /**
         * Plates of the store's show cars that can go to this order.
         */
        fun showCarPickerView(carList: List<String>)
    }

    interface Presenter : BasePresenter<View> {
        fun submitDeliverInfo(orderNo: String, map: ArrayMap<String, Any>)

        fun fetchDeliveryInfo(orderNo: String)

        /**
         * Starts the submit chain: timestamp, upload token, uploads, then the delivery itself.
         */
        fun startUploadImage()

        fun uploadImages(imageList: ArrayList<Uri>)

        /**
         * Uploads the images picked again (first: their slot) and keeps the others' URLs.
         */
        fun uploadUpdateImages(info: DeliveryInfoBean, imageList: ArrayList<Pair<Int, Uri>>)

        fun fetchDealerShowCars(orderNo: String)
    }
}
