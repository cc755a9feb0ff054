/*
 * Shows a car's audit QR code with the car name, description and store contact details, and lets
 * the user regenerate or share it. The code data comes from the intent's ShowCarQrCode when the
 * type is TYPE_SHOW_CAR, and from the CarAuditInfo singleton otherwise. Sharing runs in a fixed
 * order: the send button asks for storage permission, the granted callback captures the content as
 * a bitmap, and a share dialog opens. The share listener dismisses that dialog on any outcome.
 * Refresh asks the presenter for a new code, which comes back through showQrCode.
 */
package com.gartatra.dealer.ui.workspace.verificationqrcode

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.QrCodeUtils
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.SocialShareDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_verification_qr_code.*

class VerificationQrCodeActivity : MVPTitleBarActivity<VerificationQrCodeContract.View, VerificationQrCodePresenter>(),
        RuntimePermissionHelper.OnPermissionGrantedListener,
        VerificationQrCodeContract.View {

    // Created at the end of onCreate; the click and permission-result paths below depend on it.
    private lateinit var mPermissionHelper: RuntimePermissionHelper
    // Kept in a field so the share listener and onDestroy can dismiss whichever dialog is
    // currently open.
    private var mShareDialog: SocialShareDialog? = null
    // The @State fields survive recreation through the companion state saver, so onCreate reads
    // intent extras only on a fresh start.
    @State
    var mQrCodeType: Int = 0
    @State
    var mShowCarQrCode: ShowCarQrCode? = null
    @State
    var mStyleId: String? = null
    @State
    var mRelationType: Int = 0
    @State
    var mRelationId: String? = null
    @State
    var mCarColor: String? = null
    @State
    var mCarDispatch: Boolean = false
    // Not saved across recreation; showQrCode rebuilds it from the code string, and onDestroy
    // recycles it.
    private var mQrCodeBmp: Bitmap? = null
    private val shareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        override fun onResult(share_media: SHARE_MEDIA) {
            dismissShareDialog()
            ToastUtils.showToast("分享成功")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            dismissShareDialog()
            // A message containing "2008" gets a fixed toast; any other error shows its raw
            // message, which may be null.
            if (throwable.message?.contains("2008") == true) {
                ToastUtils.showToast("没有安装应用")
            } else {
                ToastUtils.showToast(throwable.message)
            }
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            dismissShareDialog()
        }
    }

    override fun getLayout(): Int = R.layout.activity_verification_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the saved @State values are used instead, so the intent is not read again.
        if (savedInstanceState == null) {
            mQrCodeType = intent.getIntExtra(EXTRA_QR_CODE_TYPE, 0)
            mShowCarQrCode = intent.getParcelableExtra(EXTRA_SHOW_CAR_QR_CODE)
            mStyleId = intent.getStringExtra("styleId")
            mCarColor = intent.getStringExtra("carColor")
            mRelationType = intent.getIntExtra("relationType", 0)
            mRelationId = intent.getStringExtra("relationId")
            mCarDispatch = intent.getBooleanExtra("carDispatch", false)
        }
        setTitle("审核码")
        setRightTitleText("刷新")

        if (mQrCodeType == TYPE_SHOW_CAR) {
            // 展示车二维码
            mShowCarQrCode?.let {
                val qrCode = it.qrCode
                showQrCode(qrCode)
                tvCarName.text = "${it.carSeries} ${it.carColor}"
                tvCarDesc.text = it.carStyle
            }
        } else {
            // This branch ignores the intent and shows whatever the CarAuditInfo singleton
            // currently holds.
            val qrCode = CarAuditInfo.getInstance().qrCode
            showQrCode(qrCode)
            val carAuditInfo = CarAuditInfo.getInstance()
            tvCarName.text = "${carAuditInfo.carSeriesName} ${carAuditInfo.carColor}"
            tvCarDesc.text = carAuditInfo.carStylingName
        }

        // With no logged-in user info, the store contact line keeps its layout default.
        val userInfo = UserInfoManager.getInstance().userInfo
        userInfo?.let {
            val content = resources.getString(R.string.car_share_store_info, it.storeName, it.name, it.contact)
            tvStoreContactInfo.text = content
        }

        mPermissionHelper = RuntimePermissionHelper(this, this)
    }

    override fun createPresenter(): VerificationQrCodePresenter = VerificationQrCodePresenter()

    override fun onDestroy() {
        super.onDestroy()
        dismissShareDialog()
        // Recycling frees the pixel memory right away; nulling the field stops later use of a
        // recycled bitmap.
        mQrCodeBmp?.let {
            it.recycle()
            mQrCodeBmp = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the share SDK so that it can deliver its callbacks to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        // Only result 0 on the share request opens the dialog. Every other outcome, including
        // another request code, shows the settings hint.
        if (result == 0 && requestCode == REQUEST_PERMISSION_SHARE) {
            showShareDialog()
        } else {
            ToastUtils.showToast("请去应用设置内开启读写权限")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSendTo -> {
                mPermissionHelper.grantPermissions(REQUEST_PERMISSION_SHARE, STORAGE_PERMISSIONS)
            }

            R.id.ll_base_right_titlebar_container -> {
                // Refresh works only when its inputs exist: the show-car type needs
                // mShowCarQrCode, and the other type needs both mStyleId and mCarColor. Otherwise
                // the tap does nothing.
                if (mQrCodeType == TYPE_SHOW_CAR) {
                    mShowCarQrCode?.let {
                        mPresenter.genShowCarQrCode(it)
                    }
                } else {
                    if (mStyleId != null && mCarColor != null) {
                        mPresenter.genQrCode(mStyleId ?: "", mRelationType, mRelationId, mCarColor ?: "", mCarDispatch)
                    }
                }
            }

            else -> super.onClick(v)
        }
    }

    override fun showQrCode(code: String) {
        // Replaces the stored bitmap; this path is used both on create and when the presenter
        // returns a refreshed code.
        mQrCodeBmp = QrCodeUtils.createQrCode(code)
        ivQrCode.setImageBitmap(mQrCodeBmp)
    }

    override fun showShareDialog() {
        // The screenshot is taken before the dialog exists, so the dialog is not part of the
        // image.
        mShareDialog = SocialShareDialog.newInstance(captureScreenshot())
        mShareDialog?.show(supportFragmentManager, TAG_SOCIAL_SHARE)
        mShareDialog?.setShareListener(shareListener)
    }

    override fun dismissShareDialog() {
        // Allowing state loss lets this run from onDestroy and from share callbacks that arrive
        // after state is saved.
        mShareDialog?.dismissAllowingStateLoss()
    }

    private fun captureScreenshot(): Bitmap {
        // Before drawing, switches to the customer tip text and hides the send button; both are
        // restored after the draw.
        tvScanTips.setText(R.string.verification_qrcode_share_tips_customer)
        btnSendTo.visibility = View.INVISIBLE
        // The children's heights are summed so the bitmap covers the whole scrollable content, not
        // only the visible part. For example, a single 2400-pixel child on a 1080-pixel-wide view
        // gives a 1080×2400 bitmap.
        var fullHeight = 0
        val childCount = svContent.childCount
        for (i in 0 until childCount) {
            val childAt = svContent.getChildAt(i)
            fullHeight += childAt.height
        }
        val bmp = Bitmap.createBitmap(svContent.width, fullHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        svContent.draw(c)
        tvScanTips.setText(R.string.verification_qrcode_share_tips_dealer)
        btnSendTo.visibility = View.VISIBLE
        return bmp
    }

    companion object {
        // 二维码类型
        const val TYPE_SHOW_CAR = 2

        /**
         * The intent keys for the type and the ShowCarQrCode; the other extras are read under
         * literal keys in onCreate.
         */
        const val EXTRA_QR_CODE_TYPE = "qrCodeType"
        const val EXTRA_SHOW_CAR_QR_CODE = "showCarQrCode"

        const val REQUEST_PERMISSION_SHARE = 3001
        val STORAGE_PERMISSIONS = arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        const val TAG_SOCIAL_SHARE = "socialShareDialog"
    }
}
