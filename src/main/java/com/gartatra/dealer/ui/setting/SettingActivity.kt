/*
 * Settings screen that shows the app version and cache size, clears the cache, opens password
 * change, and asks for confirmation before logout. Confirming in the dialog calls the presenter's
 * setDealerLogout, which is expected to call back into dealerLogout to clear the session and go to
 * login. The screen also subscribes to EventBus so that a PasswordChangedEvent closes it. It
 * unregisters and dismisses the dialog in onDestroy.
 */
package com.gartatra.dealer.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.igexin.sdk.PushManager
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.PasswordChangedEvent
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.CacheUtils
import com.gartatra.dealer.util.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingActivity : MVPTitleBarActivity<SettingContract.View, SettingPresenter>(), AppAlertDialog.OnButtonClickListener, SettingContract.View {

    companion object {
        const val TAG_LOGOUT = "logout"
    }

    private var dialog: AppAlertDialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("设置")
        initDialog()
        registerEventBus()
        refreshCacheSize()
        findViewById<TextView>(R.id.tv_setting_password).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_setting_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_size).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_complete).setOnClickListener(this)
        findViewById<TextView>(R.id.tvVersion).text = getVersionName()
    }

    private fun getVersionName(): String {
        val packageManager = context.packageManager
        val packInfo = packageManager.getPackageInfo(context.packageName, 0)
        val version = packInfo.versionName
        return version
    }

    override fun onDestroy() {
        // Only an added dialog is dismissed; dismissAllowingStateLoss avoids the exception a
        // normal dismiss throws after the activity state has been saved.
        if (dialog != null && dialog!!.isAdded) {
            dialog!!.dismissAllowingStateLoss()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_setting_password -> Navigator.toChangePassword(context)
            // Both views do the same thing: clear the cache, then re-read its size into the label.
            R.id.tv_size, R.id.tv_setting_clear -> {
                CacheUtils.clearCache(this)
                refreshCacheSize()
            }
            R.id.tv_complete -> {
                // The check stops a second copy of the dialog from stacking on a repeated tap; if
                // dialog is null, show is skipped by the safe call.
                if (dialog?.isAdded != true) {
                    dialog?.show(supportFragmentManager, TAG_LOGOUT)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {
        // Any other button only closes the dialog without logging out.
        if (v?.id == AppAlertDialog.BUTTON_ENTER) {
            mPresenter.setDealerLogout()
        }
        dialog?.dismissAllowingStateLoss()
    }

    private fun refreshCacheSize() {
        findViewById<TextView>(R.id.tv_size).text = CacheUtils.getCacheSize(this)
    }

    private fun initDialog() {
        dialog = AppAlertDialog.newInstance("提示", "确定要退出当前登录账号吗?")
    }

    /**
     * With the default thread mode this runs on the posting thread, whatever the method name says.
     */
    @Subscribe
    fun onEventMainThread(event: PasswordChangedEvent) {
        finish()
    }

    override fun dealerLogout() {
        PushManager.getInstance().unBindAlias(context, UserInfoManager.getInstance().userInfo?.mobile, false)
        // The token is cleared first, so the value written to preferences is the cleared one;
        // mobile is read above before anything changes.
        UserInfoManager.getInstance().token = ""
        PreferenceStore.put(context, "token", UserInfoManager.getInstance().token)
        Navigator.toLogin(this)
        finish()
    }

}
