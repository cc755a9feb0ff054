/*
 * Login screen with two modes, switched by type: 1 sends phone and password to the presenter's
 * login, and 2 shows the code row and sends a password reset through forgetPassword. Tapping
 * tv_account enters mode 2 after stashing the typed phone and password. In mode 2, onBackPressed
 * restores them and the mode 1 layout; in mode 1 it needs two presses within 2000 ms to exit.
 * Requesting a code starts a countdown on tv_code and asks the presenter for a timestamp, after
 * which the getTimeStamp callback sends the code request. Presenter callbacks dismiss the shared
 * progress dialog, and a successful login stores the token and then routes to update or home.
 */
package com.gartatra.dealer.ui.login

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.bean.AppUpdateInfo
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.Md5Utils
import com.gartatra.dealer.util.PreferenceStore
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.MyCountTimer
import com.gartatra.dealer.widget.RoundProgressDialog
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : MVPTitleBarActivity<LoginContract.View, LoginPresenter>(), LoginContract.View {

    // Countdown shown on tv_code; a new one is created on every code request and is cancelled by
    // setTimeCountClear and onDestroy.
    private var timeCount: MyCountTimer? = null
    private var roundProgressDialog: RoundProgressDialog? = null
    // Phone and password captured on entering reset mode; onBackPressed writes them back into the
    // fields when returning to login mode.
    private var phone: String? = null
    private var password: String? = null
    // Time of the last back press that showed the exit toast; with 0, the first press always warns
    // because now minus 0 exceeds 2000.
    private var exitTime: Long = 0

    // Kept across recreation by LoginActivity$$StateSaver under the key MFromSplash, so onCreate
    // reads the intent extra only when there is no saved state.
    @field:State
    var mFromSplash: Boolean = false
    // 1 is password login and 2 is reset by code; every mode branch in onClick and onBackPressed
    // checks this value.
    private var type = 1

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the restored value is kept instead of the
        // extra.
        if (savedInstanceState == null) {
            val intent = this.intent
            mFromSplash = intent.getBooleanExtra(EXTRA_FROM_SPLASH, false)
        }
        val titleBarLine = mTitleBarHelper.titleBarLine
        titleBarLine.visibility = View.GONE
        // The activity listens to all five views, and onClick dispatches on the view id.
        tv_login_code!!.setOnClickListener(this)
        tv_complete!!.setOnClickListener(this)
        tv_account!!.setOnClickListener(this)
        tv_code!!.setOnClickListener(this)
        tv_apply!!.setOnClickListener(this)
        val leftBarButton = mTitleBarHelper.leftBarButton
        // Login mode removes the back arrow and disables the left bar, so the title bar offers no
        // back action in mode 1.
        leftBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val leftBar = mTitleBarHelper.leftBar
        leftBar.isEnabled = false
        et_phone!!.inputType = InputType.TYPE_CLASS_NUMBER
        et_code!!.inputType = InputType.TYPE_CLASS_NUMBER
        // The two flags occupy separate bits, so adding them equals OR-ing them into a masked text
        // password type.
        et_password!!.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD

        roundProgressDialog = RoundProgressDialog(context, "")
        // type is still its initial 1 here, so the literal hint applies; reset mode switches to
        // login_hint_5 later.
        if (type == 1) et_password!!.hint = "请输入密码" else et_password!!.hint = getString(R.string.login_hint_5)
        // Toggles between visible and masked password by swapping only the variation flag.
        cb_eye1!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                et_password!!.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                et_password!!.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        // Opening with the reset extra enters reset mode at once, as if tv_account had been
        // tapped.
        if (intent.getBooleanExtra(EXTRA_RESET_PASSWORD, false)) onClick(tv_account)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_code
            -> if (et_phone!!.text.toString().length == 11) {
                timeCount = MyCountTimer(tv_code)
                timeCount!!.start()
                mPresenter.requestTimeStamp()
            } else {
                ToastUtils.showToast("请输入正确的手机号")
            }
            R.id.tv_account
            -> {
                // Stash the current inputs before the layout switches, so onBackPressed can put
                // them back.
                phone = et_phone!!.text.toString()
                password = et_password!!.text.toString()
                type = 2
                et_phone!!.setText(phone)
                tv_account!!.isEnabled = false
                ll_code!!.visibility = View.VISIBLE
                tv_login_code!!.visibility = View.GONE
                tv_account!!.visibility = View.GONE
                val leftBar = mTitleBarHelper.leftBar
                leftBar.isEnabled = true
                val leftBarButton = mTitleBarHelper.leftBarButton
                leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_top_return, 0, 0, 0)
                tv_complete!!.text = "提交"
                et_password!!.hint = getString(R.string.login_hint_5)
                // false selects the larger dp_43 top margin used while the code row is visible.
                setCompleteMargins(false)
            }
            R.id.tv_complete
            -> if (type == 1) {
                // The combined check runs first, and the else-if chain then reports the first
                // failing field; for example, a 10-digit phone gets the wrong-number toast.
                if (et_phone!!.text.toString().length > 0 && et_phone!!.text.toString().length == 11 && et_password!!.text.toString().length > 0) {
                    roundProgressDialog?.show()
                    mPresenter.login(et_phone!!.text.toString(),
                            et_password!!.text.toString())
                } else if (et_phone!!.text.toString().length == 0) {
                    ToastUtils.showToast("您还未输入手机号")
                } else if (et_phone!!.text.toString().length != 11) {
                    ToastUtils.showToast("请输入正确的手机号")
                } else if (et_password!!.text.toString().length == 0) {
                    ToastUtils.showToast("您还未输入密码")
                }
            } else {
                // Reset needs an 11-digit phone, a password of at least 6 characters and a 6-digit
                // code; for example, the password abcde (5 characters) fails here and falls
                // through to the at-least-6 toast.
                if (et_phone!!.text.toString().length > 0 && et_phone!!.text.toString().length == 11 && et_password!!.text.toString().length > 5 && et_code!!.text.toString().length > 0 && et_code!!.text.toString().length == 6) {
                    roundProgressDialog?.show()
                    val params = ArrayMap<String, Any>()
                    params["mobile"] = et_phone!!.text.toString()
                    // The new password is passed through Md5Utils.md5Lower, while login hands the
                    // raw text to the presenter.
                    params["password"] = Md5Utils.md5Lower(et_password!!.text.toString())
                    params["type"] = 3
                    params["code"] = et_code!!.text.toString()
                    mPresenter.forgetPassword(params)
                } else if (et_phone!!.text.toString().length == 0) {
                    ToastUtils.showToast("您还未输入手机号")
                } else if (et_phone!!.text.toString().length != 11) {
                    ToastUtils.showToast("请输入正确的手机号")
                } else if (et_password!!.text.toString().length == 0) {
                    ToastUtils.showToast("您还未输入密码")
                } else if (et_password!!.text.toString().length < 6) {
                    ToastUtils.showToast("密码至少需要6位")
                } else if (et_code!!.text.toString().length == 0) {
                    ToastUtils.showToast("您还未输入验证码")
                } else if (et_code!!.text.toString().length != 6) {
                    ToastUtils.showToast("请输入正确的验证码")
                }
            }
            // The title-bar left container reuses onBackPressed, so in reset mode it returns to
            // login mode.
            R.id.ll_base_left_titlebar_container
            -> onBackPressed()
            R.id.tv_login_code
            -> Navigator.instance.navigateToForgetPassword(context)
            R.id.tv_apply
            -> Navigator.instance.navigateToApplyAccount(context)
        }
    }

    override fun onBackPressed() {
        // In reset mode, back keeps the screen open and rebuilds the login-mode layout and inputs.
        if (type == 2) {
            type = 1
            setCompleteMargins(true)
            et_phone!!.setText(phone)
            et_password!!.setText(password)
            val leftBar = mTitleBarHelper.leftBar
            leftBar.isEnabled = false
            tv_account!!.isEnabled = true
            ll_code!!.visibility = View.GONE
            tv_login_code!!.visibility = View.VISIBLE
            tv_account!!.visibility = View.VISIBLE
            val leftBarButton = mTitleBarHelper.leftBarButton
            leftBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv_complete!!.text = "登录"
            et_password!!.hint = "请输入密码"
        } else {
            // For example, a press at 10000 ms with exitTime 0 gives 10000 > 2000, so it warns and
            // stores 10000; a press at 11500 gives 1500, so it exits.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis()
                ToastUtils.showToast("再一次点击返回键关闭程序")
            } else {
                Navigator.instance.navigateToExit(this)
                finish()
            }
        }
    }

    // true gives a dp_22 top margin for login mode and false gives dp_43 for reset mode; the sides
    // use dp_11 and the bottom 0.
    private fun setCompleteMargins(isType: Boolean) {
        val params = tv_complete!!.layoutParams as LinearLayout.LayoutParams
        if (isType) {
            params.setMargins(resources.getDimensionPixelOffset(R.dimen.dp_11), resources.getDimensionPixelOffset(R.dimen.dp_22), resources.getDimensionPixelOffset(R.dimen.dp_11), 0)
        } else {
            params.setMargins(resources.getDimensionPixelOffset(R.dimen.dp_11), resources.getDimensionPixelOffset(R.dimen.dp_43), resources.getDimensionPixelOffset(R.dimen.dp_11), 0)
        }
    }

    override fun setCustomDialogClear() {
        // Does nothing when the dialog is null or not showing.
        if (roundProgressDialog != null && (roundProgressDialog as RoundProgressDialog).isShowing) {
            roundProgressDialog!!.dismiss()
        }
    }

    override fun onLoginSuccess() {
        setCustomDialogClear()
        // afterLogin runs before the token is read from UserInfoManager and stored under the key
        // token.
        mPresenter.afterLogin()
        PreferenceStore.put(context, "token", UserInfoManager.getInstance().token)
        navLoginSuccess()
    }

    private fun navLoginSuccess() {
        // Only launches from the splash screen check update info; all others go straight home.
        if (mFromSplash) {
            val code: Int?
            val versionBean = AppUpdateInfo.getInstance()?.dealerAppVersion
            code = versionBean?.code
            // && binds tighter than ||, so this is true exactly when code is 4201 or 4202; a null
            // code goes home.
            if (code != null && code == 4201 || code != null && code == 4202) {
                Navigator.instance.navigateToUpdate(
                        this@LoginActivity,
                        versionBean
                )
            } else {
                Navigator.instance.navigateToHome(this@LoginActivity)
            }
        } else {
            Navigator.instance.navigateToHome(this@LoginActivity)
        }
        // Runs after every branch, so the login activity closes once the next screen is started.
        finish()
    }

    // Called back after requestTimeStamp; the timestamp is AppState.getStartTime as a string, and
    // the phone is read from the field at this moment.
    override fun getTimeStamp() {
        val timestamp = ArrayMap<String, Any>()
        timestamp["timestamp"] = "" + AppState.getStartTime()
        val params = ArrayMap<String, Any>()
        params["mobile"] = et_phone!!.text.toString()
        params["type"] = 3
        mPresenter.sendCode(timestamp, params)
    }

    override fun setTimeCountClear() {
        // onFinish is invoked directly before cancel, so the timer's finish handling runs now
        // instead of after the countdown.
        if (timeCount != null) {
            timeCount!!.onFinish()
            timeCount!!.cancel()
        }
    }

    // After a successful reset, forcing type to 2 makes onBackPressed take the return-to-login
    // branch; phone is refreshed so the login form shows the reset number, while password gets the
    // value stashed on entering reset mode.
    override fun getDealerForgetPwd() {
        setCustomDialogClear()
        type = 2
        phone = et_phone!!.text.toString()
        onBackPressed()
    }

    override fun onDestroy() {
        // Cancels any running countdown before teardown.
        timeCount?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val EXTRA_FROM_SPLASH = "fromSplash"
        const val EXTRA_RESET_PASSWORD = "resetPassword"
    }
}
