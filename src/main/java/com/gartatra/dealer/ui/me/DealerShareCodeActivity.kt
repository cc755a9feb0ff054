/*
 * Shows a QR code built from the logged-in dealer's promote URL and lets the user save the share
 * layout as an image. Tapping save asks the permission helper for external storage write access
 * with request code 3001. The system result comes back through onRequestPermissionsResult to the
 * helper, which calls onPermissionGranted, and only a granted result makes the presenter capture
 * the llShareImage layout. The title bar's right button opens a tip dialog, kept in a field so
 * onDestroy can close it.
 */
package com.gartatra.dealer.ui.me

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.QrCodeUtils
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils

/**
 * 线下门店推广码
 */
class DealerShareCodeActivity : MVPTitleBarActivity<DealerShareCodeContract.View, DealerShareCodePresenter>(), AppAlertDialog.OnButtonClickListener, RuntimePermissionHelper.OnPermissionGrantedListener, DealerShareCodeContract.View {
    /**
     * Set in onCreate; onClick and onRequestPermissionsResult both use it, so calling either
     * earlier would throw.
     */
    private lateinit var mPermissionHelper: RuntimePermissionHelper
    private var mTipDialog: AppAlertDialog? = null
    override fun getLayout(): Int = R.layout.activity_dealer_share_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("门店推广码")
        val info = UserInfoManager.userInfo()
        // When there is no stored user info or URL, the QR code is built from an empty string
        // instead of failing.
        val promoteUrl = info?.dealerPromoteUrl ?: ""
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(QrCodeUtils.createQrCode(promoteUrl))
        mTitleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_share_code_tip, 0, 0, 0)
        mPermissionHelper = RuntimePermissionHelper(this, this)
    }

    override fun createPresenter(): DealerShareCodePresenter = DealerShareCodePresenter()

    override fun onDestroy() {
        // Closes a tip dialog that may still be open; the field is null if the tip was never
        // opened.
        mTipDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper turns the raw result into an onPermissionGranted call with the same request
        // code.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        when (requestCode) {
            // 3001 matches the code sent by the save button; any other code is ignored.
            3001 -> {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    //同意了存储权限
                    mPresenter.saveScreenShot(findViewById<LinearLayout>(R.id.llShareImage))
                } else {
                    // 拒绝权限
                    ToastUtils.showToast("请去应用设置内开启读写权限")
                }
            }
        }
    }

    /**
     * Every button of the tip dialog just closes it.
     */
    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The capture runs later, in onPermissionGranted, and only after write access is
            // granted.
            R.id.btnSave -> {
                //保存到本地，请求存储读写权限
                mPermissionHelper.grantPermissions(3001, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
            }
            // Each tap creates a new dialog and overwrites the field, so onDestroy closes only the
            // most recent one.
            R.id.ll_base_right_titlebar_container -> {
                mTipDialog = AppAlertDialog.newInstance("提示",
                    "门店推广码主要是为示例品牌门店提供的线下营销利器！您可将该二维码印刷至所有线下的宣传单等宣传物料，客户微信扫码后即可看到您经营的所有车辆详细信息，同时所有进行购车咨询操作的用户信息都将在您的车商端APP的“推广线索”内展示，轻松帮您获取意向客户！")
                mTipDialog?.setContentGravity(Gravity.START or Gravity.TOP)
                mTipDialog?.setButtonStyle(1)
                mTipDialog?.show(supportFragmentManager, null)
            }
            else -> {
                // Any other id goes to the base activity's click handling.
                super.onClick(v)
            }
        }
    }

}
