/*
 * Loads the dealer's profile into UserInfoManager and changes the avatar in steps that pass
 * control between the presenter and the view. updateHeadImage opens the uploading dialog and gets
 * a token. The view answers through onUpdateFileToken and passes an image to uploadAvatar. The
 * uploaded file's key becomes a URL, which saveHeadImage stores. The dialog stays open across
 * these steps and closes when a step fails or when the save completes.
 */
package com.gartatra.dealer.ui.me.personalcenter

import android.net.Uri
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.addToManager
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.observe
import com.gartatra.dealer.http.service.CommonService
import com.gartatra.dealer.http.service.UserService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.upload.ImageCompressUploader
import com.gartatra.dealer.util.ToastUtils
import com.qiniu.android.http.ResponseInfo
import rx.Subscriber

/**
 * The avatar goes: server time, upload token, upload of the image, then the profile update
 * (PUT dealer/upInfo with headImage, the uploaded file's address).
 */
class PersonalCenterPresenter : BasePresenterImpl<PersonalCenterContract.View>(), PersonalCenterContract.Presenter {

    override fun fetchUserInfo() {
        val context = view?.context ?: return
        RetrofitClient.service(UserService::class.java).userInfo().submitRequest(this, object : ResponseSubscriber<UserInfoBean>(context) {
            override fun onResponse(data: UserInfoBean) {
                // The profile is stored in the shared UserInfoManager before the view is told to
                // refresh, because updateDealerInfoViews receives no data.
                UserInfoManager.getInstance().userInfo = data
                view?.updateDealerInfoViews()
            }

            override fun onError(e: ResponseException) {
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
    }

    override fun updateHeadImage() {
        val context = view?.context ?: return
        // The dialog opened here is the one that uploadAvatar and saveHeadImage later close.
        view?.showUploadingDialog()
        val service = RetrofitClient.service(CommonService::class.java)
        // The token request needs the server time, so the two calls are chained. The timestamp's
        // data is passed to fileToken, and only the token string reaches the subscriber.
        service.timestamp().flatMap {
            // The server time is kept in AppState before the token is requested.
            AppState.setStartTime(it.data)
            service.fileToken(it.data)
        }.submitRequest(this, object : ResponseSubscriber<String>(context) {
            override fun onResponse(data: String) {
                // The dialog stays open; the upload that follows still needs it.
                view?.onUpdateFileToken(data)
            }

            override fun onError(e: ResponseException) {
                view?.dismissUploadingDialog()
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {}
        })
    }

    override fun uploadAvatar(uri: Uri) {
        val context = view?.context ?: return
        // The upload reads its token from AppState.getFileToken, not from the string given to the
        // view. It therefore relies on that state holding the current token.
        ImageCompressUploader(context, AppState.getFileToken(), listOf(uri)).observe(object : Subscriber<List<ResponseInfo>>() {
            override fun onNext(results: List<ResponseInfo>) {
                // Only one URI is uploaded, so only the first result is read. The "key" field of
                // its response JSON is turned into a full image URL by WebUrls.
                saveHeadImage(WebUrls.getImageUrl(results[0].response.optString("key")))
            }

            override fun onError(e: Throwable) {
                view?.dismissUploadingDialog()
                // The Throwable here is not a ResponseException, so a fixed failure toast is shown
                // in place of the error details.
                ToastUtils.showToast("头像上传失败")
            }

            override fun onCompleted() {}
        }).addToManager(this)
    }

    /**
     * PUTs the new headImage URL to the profile. Only on success are the cached profile and the
     * avatar view updated, both to that same URL.
     */
    private fun saveHeadImage(url: String) {
        val context = view?.context ?: return
        val params = ArrayMap<String, String>()
        params["headImage"] = url
        RetrofitClient.instance.put(RetrofitClient.TOKEN, "/dealer/upInfo", params, object : BaseSubscriber(context) {
            // Left empty because the uploading dialog is already showing from updateHeadImage.
            override fun onReStart() {}

            override fun onNext(baseResponse: BaseResponse<String>) {
                // If no profile is cached, userInfo() is null and only the view is updated.
                UserInfoManager.userInfo()?.headImage = url
                view?.updateDealerAvatarView(url)
            }

            override fun onError(e: ResponseException) {
                view?.dismissUploadingDialog()
                ToastUtils.showResponseError(e)
            }

            override fun onCompleted() {
                // The dialog closes here on success and in onError on failure, which ends the
                // chain that updateHeadImage started.
                view?.dismissUploadingDialog()
            }
        }).addToManager(this)
    }
}
