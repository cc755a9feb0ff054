/*
 * Runs the agent-recruitment screen: it shows an agent count, first from the launching intent and
 * then from the presenter's RecruitAgent result, opens an explanation dialog, links to the agent
 * list, and shares an invite link. Sharing takes a fixed path: the share button requests storage
 * permissions with code 3001, onPermissionGranted opens the share dialog, and shareListener closes
 * it and reports the outcome. Permission and activity results must be forwarded to the helper and
 * the share SDK, or those callbacks never arrive.
 */
package com.gartatra.dealer.ui.me.agent

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.agent.RecruitAgent
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.SocialShareWechatDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class RecruitAgentActivity: MVPTitleBarActivity<RecruitAgentContract.View, RecruitAgentPresenter>(),
    AppAlertDialog.OnButtonClickListener, RuntimePermissionHelper.OnPermissionGrantedListener, RecruitAgentContract.View {

    private lateinit var permissionHelper: RuntimePermissionHelper
    private var shareDialog: SocialShareWechatDialog? = null
    private var recruitInfo: RecruitAgent? = null

    /**
     * Count shown before the presenter responds; it is read from the intent only on first
     * creation, otherwise left to saved-state restoration.
     */
    @State var mMemCount = 0

    override fun createPresenter(): RecruitAgentPresenter = RecruitAgentPresenter()

    override fun getLayout(): Int {
        return R.layout.activity_recruit_agent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            mMemCount = intent.getIntExtra(EXTRA_MEMBER_COUNT, 0)
        }

        setTitle("发展代理商")
        setRightTitleText("说明")
        // Shows the intent count at once; updateRecruitInfo later overwrites this text with the
        // fetched countAgency.
        updateCountView(mMemCount.toString())

        // Must exist before any click or permission result, since onClick and
        // onRequestPermissionsResult both use it.
        permissionHelper = RuntimePermissionHelper(this, this)
        mPresenter.fetchRecruitAgentInfo()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_base_right_titlebar_container ->{
                val alertDialog = AppAlertDialog.newInstance("说明", resources.getString(R.string.recruit_agent_intro))
                alertDialog.contentGravity = Gravity.NO_GRAVITY
                alertDialog.show(supportFragmentManager, null)
            }
            R.id.btnShare -> {
                // Request code 3001 is checked again in onPermissionGranted to decide whether to
                // open the share dialog.
                permissionHelper.grantPermissions(
                    3001,
                    VerificationQrCodeActivity.STORAGE_PERMISSIONS
                )
            }
            R.id.myAgent -> {
                Navigator.ActivityNavigator.startActivity(this, MyAgentListActivity::class.java)
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onAlertButtonClick(alertDialog: AppAlertDialog?, view: View?) {
        // Every alert button only closes the dialog; the state-loss-tolerant dismissal still works
        // after the activity has saved its state.
        alertDialog?.dismissAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Let the share SDK handle results of its own activities
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding lets the helper call back into onPermissionGranted.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, eventCode: Int, perms: Array<String>) {
        // The share dialog opens only for eventCode 0 on request 3001; any other combination shows
        // a toast asking the user to enable read/write permission in app settings.
        if (eventCode == 0 && requestCode == 3001) {
            showShareDialog()
        } else {
            ToastUtils.showToast("请去应用设置内开启读写权限")
        }
    }

    override fun updateRecruitInfo(info: RecruitAgent) {
        // Keeps the latest info; only its countAgency is rendered.
        recruitInfo = info
        updateCountView(info.countAgency)
    }

    override fun updateCountView(count: String) {
        val tvCount = findViewById<TextView>(R.id.tvCount)
        tvCount.text = resources.getString(R.string.agent_count, count)
    }

    override fun showShareDialog() {
        // Each call builds a fresh dialog and replaces the stored reference, so dismissShareDialog
        // closes only the most recent one.
        shareDialog = SocialShareWechatDialog.newInstance().apply {
            setShareUrl(WebUrls.getInviteApplyUrl())
            shareTitle = "${UserInfoManager.getInstance().userInfo?.name}邀请你加入星辰出行，共享汽车金融盛宴"
            shareDesc = "加入星辰出行，0首付轻松卖车！"
        }
        shareDialog?.show(supportFragmentManager, "socialShareDialog")
        shareDialog?.setShareListener(shareListener)
    }

    override fun dismissShareDialog() {
        shareDialog?.dismissAllowingStateLoss()
    }

    private val shareListener = object: UMShareListener{
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            dismissShareDialog()
            ToastUtils.showToast("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            dismissShareDialog()
            // Errors whose message contains "2008" get a fixed not-installed toast; any other
            // error shows its raw message.
            if (t.message?.contains("2008")==true) {
                ToastUtils.showToast("没有安装应用")
            } else {
                ToastUtils.showToast(t.message)
            }
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            dismissShareDialog()
        }
    }

    companion object {
        /**
         * Intent extra key for the initial member count read in onCreate.
         */
        const val EXTRA_MEMBER_COUNT = "memCount"
    }
}
