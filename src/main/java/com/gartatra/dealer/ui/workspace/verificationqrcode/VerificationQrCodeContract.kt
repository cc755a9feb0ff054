package com.gartatra.dealer.ui.workspace.verificationqrcode

import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

/**
 * The verification QR code of a car for a customer (or of a show car), and sharing it.
 */
class VerificationQrCodeContract {

    interface View : BaseView {
        fun showQrCode(code: String)
        fun showShareDialog()
        fun dismissShareDialog()
    }

    interface Presenter : BasePresenter<View> {
        fun genQrCode(styleId: String, relation: Int, relationId: String?, color: String, dispatch: Boolean)
        fun genShowCarQrCode(qrCode: ShowCarQrCode)
    }
}
