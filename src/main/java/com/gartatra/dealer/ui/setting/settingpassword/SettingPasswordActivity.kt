/*
 * Reads the old, new and confirmation passwords, checks them here, and sends both passwords,
 * hashed, to SettingPasswordPresenter. When the presenter reports success through
 * getDealerModifyPwd, the stored token is wiped in memory and in preferences, and the user is sent
 * to log in.
 */
package com.gartatra.dealer.ui.setting.settingpassword

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.PasswordChangedEvent
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.Md5Utils
import com.gartatra.dealer.util.PreferenceStore
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_setting_password.*
import org.greenrobot.eventbus.EventBus

/**
 * Change the password with the old one; afterwards the dealer logs in again with the new one.
 */
class SettingPasswordActivity : MVPTitleBarActivity<SettingPasswordContract.View, SettingPasswordPresenter>(), SettingPasswordContract.View {

    override fun getLayout() = R.layout.activity_setting_password

    override fun createPresenter() = SettingPasswordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("修改密码")
        // Only the complete button is wired to onClick here; other ids go to the base class.
        tv_complete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_complete -> {
                val oldPassword = et_old_password.text.toString()
                val newPassword = et_new_password.text.toString()
                // The checks stop at the first failure, in this order: empty old password, empty
                // new password, confirmation mismatch. The comparison uses the raw text, so "abc"
                // and "abc " do not match.
                when {
                    oldPassword.isEmpty() -> ToastUtils.showToast("请输入原密码")
                    newPassword.isEmpty() -> ToastUtils.showToast("请输入新密码")
                    newPassword != et_confirm_password.text.toString() -> ToastUtils.showToast("两次输入的新密码不一致")
                    else -> {
                        val map = ArrayMap<String, Any>()
                        // Hashing happens here, so the presenter and the request only ever see
                        // digests.
                        map["oldPassword"] = Md5Utils.md5Lower(oldPassword)
                        map["password"] = Md5Utils.md5Lower(newPassword)
                        mPresenter.setDealerModifyPwd(map)
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The password changed: the session ends, the settings screen closes (PasswordChangedEvent) and the login
     * screen opens.
     */
    override fun getDealerModifyPwd() {
        ToastUtils.showToast("密码已修改，请重新登录")
        // Both copies of the token are cleared, so SplashActivity's empty-token check sends a
        // later launch to the login screen.
        UserInfoManager.getInstance().token = ""
        PreferenceStore.put(context, "token", "")
        EventBus.getDefault().post(PasswordChangedEvent())
        Navigator.toLogin(this)
        // Finishing after starting login removes this screen from the back stack.
        finish()
    }
}
