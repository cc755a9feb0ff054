/*
 * Shows a count for the recruiting screen and lets the user share an invite link once storage
 * permission is granted. The count comes from the intent extra on a fresh start and is written
 * into tvCount through updateCountView. Tapping the share button asks RuntimePermissionHelper for
 * storage permissions with request code 3001. The helper reports back through onPermissionGranted,
 * which opens the share dialog. The share SDK then calls shareListener, which always closes the
 * dialog. The title bar's right item opens an explanatory alert.
 */
package com.gartatra.dealer.ui.me.broker

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.SocialShareWechatDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_recruit_broker.*

/**
 * 发展经纪人
 */
class RecruitBrokerActivity : MVPTitleBarActivity<RecruitBrokerContract.View, RecruitBrokerPresenter>(), AppAlertDialog.OnButtonClickListener,
        RuntimePermissionHelper.OnPermissionGrantedListener, RecruitBrokerContract.View {
    private var mShareDialog: SocialShareWechatDialog? = null
    // Every finishing callback (result, cancel, error) closes the dialog through
    // dismissShareDialog, while onStart does nothing.
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {
            dismissShareDialog()
            ToastUtils.showToast("分享成功")
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            dismissShareDialog()
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            dismissShareDialog()
            // The message may be null, so comparing the safe call to true treats a null message as
            // no match. A message containing "2008" gets a fixed toast, and any other message is
            // shown as it is.
            if (throwable.message?.contains("2008") == true) {
                ToastUtils.showToast("没有安装应用")
            } else {
                ToastUtils.showToast(throwable.message)
            }
        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }

    }

    companion object {
        const val EXTRA_MEMBER_COUNT = "memCount"
    }

    // Marked for the state library's saved-instance handling, which is why onCreate reads the
    // intent extra only when savedInstanceState is null.
    @State
    var mMemCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // If the extra is missing, the count defaults to 0, so the view shows "0".
            mMemCount = intent.getIntExtra(EXTRA_MEMBER_COUNT, 0)
        }
        setTitle("发展经纪人")
        setRightTitleText("说明")
        updateCountView(mMemCount.toString())
        // The helper is lateinit and set only here, so this must run before any click or
        // permission callback touches mPermissionHelper.
        mPermissionHelper = RuntimePermissionHelper(this, this)
    }

    private lateinit var mPermissionHelper: RuntimePermissionHelper

    // Views are dispatched by id, and a null view or an unknown id goes to the base class handler.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_right_titlebar_container -> {
                val dialog = AppAlertDialog.newInstance("说明", resources.getString(R.string.recruit_broker_intro))
                dialog.setContentGravity(Gravity.NO_GRAVITY)
                dialog.show(supportFragmentManager, null)
            }
            R.id.btnShare -> {
                // 3001: request code of the share permission request
                mPermissionHelper.grantPermissions(3001, VerificationQrCodeActivity.STORAGE_PERMISSIONS)
            }
            R.id.llBroker -> Navigator.ActivityNavigator.navigate(this, MyBrokerListActivity::class.java)
            else -> super.onClick(v)
        }
    }

    // Any button on the explanatory alert simply closes it.
    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun getLayout(): Int = R.layout.activity_recruit_broker
    override fun createPresenter(): RecruitBrokerPresenter = RecruitBrokerPresenter()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the external sharing app are passed on to the share SDK so that it can
        // deliver its outcome to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper turns the system result into a call to onPermissionGranted.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        // The share dialog opens only when the result is 0 and the request code is 3001. Any other
        // combination shows a toast pointing the user to the app settings.
        if (result == 0 && requestCode == 3001) {
            showShareDialog()
        } else {
            ToastUtils.showToast("请去应用设置内开启读写权限")
        }
    }

    override fun updateCountView(count: String) {
        // The count is inserted into the agent_count string resource, so "5" fills that resource's
        // placeholder.
        tvCount.text = resources.getString(R.string.agent_count, count)
    }

    override fun showShareDialog() {
        // Each call builds a new dialog and replaces the stored reference, without dismissing any
        // earlier dialog.
        mShareDialog = SocialShareWechatDialog.newInstance()
        mShareDialog?.setShareUrl(WebUrls.getInviteRegistUrl())
        // If userInfo or its name is null, the template inserts the text "null".
        mShareDialog?.setShareTitle("${UserInfoManager.getInstance().userInfo?.name}邀请你注册星辰汽车经纪人，组团赚百万佣金")
        mShareDialog?.setShareDesc("成为星辰经纪人，推荐客户即可获得高额佣金！")
        mShareDialog?.show(supportFragmentManager, "socialShareDialog")
        // The listener is attached after show is called.
        mShareDialog?.setShareListener(shareListener)
    }

    override fun dismissShareDialog() {
        mShareDialog?.dismissAllowingStateLoss()
    }
}
