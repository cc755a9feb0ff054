/*
 * Submits a dealer car's pricing application and its resubmission, uploading any attached images
 * first and then posting a JSON body through Retrofit. The apply path puts the optional nameplate,
 * the optional qualified image and the config images in one flat list for ImageCompressUploader.
 * It then maps the returned list of ResponseInfo back to each image by position, using
 * getIndexArray. The resubmit path wraps the images in a DealerCarImageSet and gets a
 * DealerCarImageResultSet back instead. Each path shows loading at the start and hides it on an
 * upload error or when the request completes or fails.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.net.Uri
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.bean.dealer.DealerCarImageResultSet
import com.gartatra.dealer.bean.dealer.DealerCarImageSet
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.DealerCarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.http.toRequestBody
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.text.optDouble
import com.gartatra.dealer.text.optInt
import com.gartatra.dealer.upload.DealerCarImageUploader
import com.gartatra.dealer.upload.ImageCompressUploader
import com.gartatra.dealer.util.ToastUtils
import com.qiniu.android.http.ResponseInfo
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 机构车源-申请车型定价
 */
class ApplyPricingDealerCarPresenter : BasePresenterImpl<ApplyPricingDealerCarContract.View>(), ApplyPricingDealerCarContract.Presenter {

    /**
     * Hides the loading indicator before the base class detaches, so a pending upload or request
     * does not leave it showing.
     */
    override fun detachView() {
        view?.hideLoading()
        super.detachView()
    }

    /**
     * The guide price is given in units of 10,000, while the applied price is a whole number. For
     * example, guidePrice "12.5" becomes 125000, so a price of "130000" returns true and "125000"
     * returns false.
     */
    override fun isGreater(price: String, guidePrice: String): Boolean {
        // 申请价大于指导价
        return price.optInt() > (guidePrice.optDouble() * 10000).toInt()
    }

    /**
     * Loading is shown here and is hidden only by the upload error handler or by the request
     * subscriber in the String overload.
     */
    override fun applyPricingCar(
        carId: String,
        price: String,
        invoicePrice: String,
        carNameplateImage: Uri?,
        carQualifiedImage: Uri?,
        carConfigInstructionImages: List<Uri>
    ) {
        view?.showLoading()

        // When there are no images, the body gets empty strings and an empty array for the image
        // fields.
        if (hasImages(carNameplateImage, carQualifiedImage, carConfigInstructionImages)) {
            // 有图片，先上传图片然后提交定价申请
            // 成功后返回服务器图片路径的结果
            uploadImages(carNameplateImage, carQualifiedImage, carConfigInstructionImages, object : Observer<List<ResponseInfo>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    ToastUtils.showToast("图片上传失败")
                    view?.hideLoading()
                }

                // Every ResponseInfo carries a JSON response whose "key" field is turned into a
                // full image URL by WebUrls.getImageUrl. The position of each response in the list
                // tells which image it belongs to.
                override fun onNext(responseList: List<ResponseInfo>?) {
                    responseList?.let { list ->
                        val (nameplateIndex, qualifiedIndex, configStart, configEnd) = getIndexArray(carNameplateImage, carQualifiedImage, carConfigInstructionImages)

                        var carNameplateUrl: String? = null
                        var carQualifiedUrl: String? = null
                        val carConfigsUrls = ArrayList<String>()

                        // An absent image has index -1, so getOrNull returns null and the URL
                        // stays null.
                        val nameplateImage = list.getOrNull(nameplateIndex)
                        if (nameplateImage != null) carNameplateUrl = WebUrls.getImageUrl(nameplateImage.response.getString("key"))

                        val qualifiedImage = list.getOrNull(qualifiedIndex)
                        if (qualifiedImage != null) carQualifiedUrl = WebUrls.getImageUrl(qualifiedImage.response.getString("key"))

                        // configEnd is exclusive. When there are no config images, both bounds are
                        // -1 and the loop does not run.
                        for (n in configStart until configEnd) {
                            val configImage = list.getOrNull(n)
                            if (configImage != null) {
                                carConfigsUrls.add(WebUrls.getImageUrl(configImage.response.getString("key")))
                            }
                        }

                        // Because the arguments are Strings, Kotlin resolves this call to the
                        // String overload, which builds and sends the request.
                        applyPricingCar(carId, price, invoicePrice, carNameplateUrl, carQualifiedUrl, carConfigsUrls)
                    }
                }
            })

        } else { // 无图片，直接提交定价申请
            applyPricingCar(carId, price, invoicePrice, null, null, null)
        }
    }

    private fun hasImages(carNameplateImage: Uri?, carQualifiedImage: Uri?, carConfigInstructionImages: List<Uri>): Boolean {
        // The non-short-circuit `or` evaluates all three checks. The result is the same as with
        // `||`.
        return (carNameplateImage != null) or (carQualifiedImage != null) or carConfigInstructionImages.isNotEmpty()

    }

    /**
     * 获取图片在ImageCompressUploader上传结果中返回的真实位置
     *
     * 返回一个大小为4的数组， 分别是
     * {车铭牌图片，车辆资质图片，配置图片起始位，配置图片结束位}
     */
    private fun getIndexArray(carNameplateImage: Uri?, carQualifiedImage: Uri?, carConfigInstructionImages: List<Uri>): Array<Int> {
        // Each index starts at -1 (absent), so getOrNull returns null for a missing image and the
        // configStart until configEnd loop is empty when there are no config images.
        var nameplateIndex = -1
        var qualifiedIndex = -1

        var configStart = -1
        var configEnd = -1

        // The nameplate, when present, always takes index 0 because it is added to the upload list
        // first.
        if (carNameplateImage != null) {
            nameplateIndex++
        }
        if (carQualifiedImage != null) {
            // The qualified image follows the nameplate: index 1 with a nameplate, index 0 without
            // one.
            qualifiedIndex = nameplateIndex + 1
        }

        if (carConfigInstructionImages.isNotEmpty()) {
            if (qualifiedIndex >= 0) {
                // Config images start right after the last single image that is present. With a
                // nameplate, no qualified image and three configs, this gives nameplateIndex=0,
                // qualifiedIndex=-1, configStart=1, configEnd=4.
                configStart = qualifiedIndex + 1
            } else {
                // With no qualified image, config images start after the nameplate. With no
                // nameplate either, this gives -1 + 1 = 0.
                configStart = nameplateIndex + 1
            }
            // For example, a nameplate, a qualified image and two configs give configStart=2 and
            // configEnd=4.
            configEnd = configStart + carConfigInstructionImages.size
        }

        return arrayOf(nameplateIndex, qualifiedIndex, configStart, configEnd)
    }


    /**
     * The order of images added here must match the positions that getIndexArray assumes:
     * nameplate, then qualified image, then config images. If there is no view context, nothing is
     * uploaded and the observer is never called.
     */
    override fun uploadImages(carNameplateImage: Uri?, carQualifiedImage: Uri?, carConfigInstructionImages: List<Uri>, observer: Observer<List<ResponseInfo>>) {
        val context = view?.context ?: return

        val uriList = ArrayList<Uri>()

        if (carNameplateImage != null) uriList.add(carNameplateImage)
        if (carQualifiedImage != null) uriList.add(carQualifiedImage)
        if (carConfigInstructionImages.isNotEmpty()) uriList.addAll(carConfigInstructionImages)

        // Compression and upload run on the IO scheduler, and results are delivered on the main
        // thread, so the observer can update the view directly.
        Observable.create(ImageCompressUploader(context, uriList))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * Builds the request body from uploaded image URLs. A null or empty URL is sent as an empty
     * string, and a null config list is sent as an empty JSON array.
     */
    override fun applyPricingCar(carId: String, price: String, invoicePrice: String, carNameplateImage: String?, carQualifiedImage: String?, carConfigInstructionImages: List<String>?) {

        val body = JSONObject().apply {
            put("dealerCarId", carId)
            // Removes the "万" unit character, for example "12.5万" becomes "12.5", so only the
            // number is sent.
            put("price", price.replace("万", ""))
            put("invoicePrice", invoicePrice)

            if (carNameplateImage.isNullOrEmpty()) {
                put("carNameplateImage", "")
            } else {
                put("carNameplateImage", carNameplateImage)
            }

            if (carQualifiedImage.isNullOrEmpty()) {
                put("carQualifiedImage", "")
            } else {
                put("carQualifiedImage", carQualifiedImage)
            }

            if (carConfigInstructionImages != null) {
                put("carConfigInstructionImage", JSONArray(carConfigInstructionImages.toList()))
            } else {
                put("carConfigInstructionImage", JSONArray())
            }
        }


        // The body is built first, but no request is sent if the view has already detached.
        val context = view?.context ?: return

        RetrofitClient.service(DealerCarService::class.java)
                .applyPricingCar(body.toRequestBody())
                .submitRequest(this, object : ResponseSubscriber<String?>(context) {
                    override fun onResponse(data: String?) {
                        // A null response body leaves the view unchanged, and only the loading
                        // indicator is cleared.
                        if (data != null) {
                            view?.showResult(data)
                        }
                    }

                    // Loading is hidden both on completion and on error, which covers every way
                    // the request can finish.
                    override fun onCompleted() {
                        view?.hideLoading()
                    }

                    override fun onError(e: ResponseException) {
                        view?.hideLoading()
                    }
                })
    }

    /**
     * Unlike applyPricingCar, this takes images typed as Any and leaves their handling to
     * DealerCarImageUploader. Loading is shown only after a view context is confirmed.
     */
    override fun reSubmitPricingCar(recordId: String, price: String, invoicePrice: String, carNameplateImage: Any?, carQualifiedImage: Any?, carConfigInstructionImages: List<Any>) {
        // 先压缩并上传图片
        // 上传成功后，再定价


        val context = view?.context ?: return


        view?.showLoading()

        // The config list is converted to an array because that is the form DealerCarImageSet
        // receives.
        val imageSet = DealerCarImageSet(carNameplateImage, carQualifiedImage, carConfigInstructionImages.toTypedArray())

        Observable.create(DealerCarImageUploader(context, imageSet))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DealerCarImageResultSet> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.showToast("图片上传失败")
                        view?.hideLoading()
                    }

                    override fun onNext(carImageResultSet: DealerCarImageResultSet?) {
                        carImageResultSet?.let {
                            // Passes the upload result to the four-argument overload, which sends
                            // the resubmission.
                            reSubmitPricingCar(recordId, price, invoicePrice, it)
                        }
                    }

                })
    }

    /**
     * 重新提交定价申请
     */
    override fun reSubmitPricingCar(recordId: String, price: String, invoicePrice: String, carImageResultSet: DealerCarImageResultSet?) {

        // Returning here leaves any loading shown by the caller in place, because no subscriber
        // will hide it.
        val context = view?.context ?: return

        val body = JSONObject().apply {
            // A resubmission is identified by the record id, whereas the first application uses
            // dealerCarId.
            put("id", recordId)
            put("price", price.replace("万", ""))
            put("invoicePrice", invoicePrice)

            // A null result set yields null for each field, so each field falls back to an empty
            // string or an empty array.
            val carNameplateImage = carImageResultSet?.carNameplateImage
            if (carNameplateImage.isNullOrEmpty()) {
                put("carNameplateImage", "")
            } else {
                put("carNameplateImage", carNameplateImage)
            }

            val carQualifiedImage = carImageResultSet?.carQualifiedImage
            if (carQualifiedImage.isNullOrEmpty()) {
                put("carQualifiedImage", "")
            } else {
                put("carQualifiedImage", carQualifiedImage)
            }

            val configInstructionImages = carImageResultSet?.carConfigInstructionImages
            if (configInstructionImages != null) {
                put("carConfigInstructionImage", JSONArray(configInstructionImages.toList()))
            } else {
                put("carConfigInstructionImage", JSONArray())
            }

        }

        RetrofitClient.service(DealerCarService::class.java)
                .resubmitPricingCar(body.toRequestBody())
                .submitRequest(this, object : ResponseSubscriber<String?>(context) {
                    override fun onResponse(data: String?) {
                        if (data != null) {
                            view?.showResult(data)
                        }
                    }

                    override fun onCompleted() {
                        view?.hideLoading()
                    }

                    // Unlike the first application, a failed resubmission also shows the server
                    // error as a toast.
                    override fun onError(e: ResponseException) {
                        ToastUtils.showResponseError(e)

                        view?.hideLoading()
                    }
                })
    }
}
