package com.gartatra.dealer.ui.me.personalcenter

import android.net.Uri
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class PersonalCenterContract {

    interface View : BaseView {
        fun updateDealerInfoViews()

        fun updateDealerAvatarView(url: String)

        fun showUploadingDialog()

        fun dismissUploadingDialog()

        /**
         * The upload token is ready; the view hands its cropped image to uploadAvatar.
         */
        fun onUpdateFileToken(token: String)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchUserInfo()

        /**
         * Uploads the image with the token of onUpdateFileToken and saves it as the dealer's avatar.
         */
        fun uploadAvatar(uri: Uri)

        /**
         * Starts a new avatar: fetches an upload token for it.
         */
        fun updateHeadImage()
    }
}
