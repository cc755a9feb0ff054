/*
 * Collects a salesperson's name, phone number and SMS code to create an account, leaving network
 * work to CreateMemberPresenter. The SMS button asks for a code only when the phone field holds
 * exactly 11 characters. The submit button checks the fields in order and, if all pass, shows a
 * confirmation alert rather than submitting. Only the alert's enter button calls createAccount,
 * which reads the fields again at that moment. The presenter calls countDownView to start the
 * resend timer and navBack to leave the screen.
 */
package com.gartatra.dealer.ui.workspace.account

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.MyCountTimer

import kotlinx.android.synthetic.main.activity_create_member.*

class CreateMemberActivity : MVPTitleBarActivity<CreateMemberContract.View, CreateMemberPresenter>(),
    AppAlertDialog.OnButtonClickListener, CreateMemberContract.View {

    // Holds at most one running timer, replaced by countDownView and cleared in onDestroy.
    private var countDownTimer: MyCountTimer? = null

    override fun createPresenter(): CreateMemberPresenter {
        return CreateMemberPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_create_member
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("创建账号")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSmsCode -> {
                // Only the length is checked here, so any 11 characters pass. Otherwise the toast
                // tells empty input apart from a wrong length.
                if (edtPhone.text.length == 11) {
                    mPresenter.getSmsCode(edtPhone.text.toString())
                } else {
                    if (edtPhone.text.isEmpty()) ToastUtils.toast("请输入销售手机号码")
                    else ToastUtils.toast("请输入11位手机号")
                }
            }
            R.id.btnSubmit -> {
                val yourName = edtName.text.toString()
                val yourPhone = edtPhone.text.toString()
                val smsCode = edtSmsCode.text.toString()

                // Checks stop at the first failure, so one toast shows at a time. The phone check
                // uses < 11, so longer input passes here.
                if (yourName.isBlank()) {
                    ToastUtils.toast("请输入销售姓名")
                } else if (yourPhone.isBlank()) {
                    ToastUtils.toast("请输入销售手机号码")
                } else if (yourPhone.length < 11) {
                    ToastUtils.toast("请输入11位手机号")
                } else if (smsCode.isBlank()) {
                    ToastUtils.toast("请输入验证码")
                } else if (smsCode.length < 6) {
                    ToastUtils.toast("请输入正确的验证码")
                } else {
                    val dialog = AppAlertDialog.newInstance(
                        "提示",
                        "默认登录账号为手机号！且登录密码将以短信方式发送至该号码，请确保手机号准确！"
                    )
                    // Aligns the warning text to the top-start corner of the dialog.
                    dialog.setContentGravity(Gravity.TOP or Gravity.START)
                    dialog.show(supportFragmentManager, null)
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        // Dismissed first, so every button closes the alert. Only BUTTON_ENTER goes on to submit.
        dialog?.dismissAllowingStateLoss()
        when (view?.id) {
            AppAlertDialog.BUTTON_ENTER -> {
                val yourName = edtName.text.toString()
                val yourPhone = edtPhone.text.toString()
                val smsCode = edtSmsCode.text.toString()
                mPresenter.createAccount(yourName, yourPhone, smsCode)
            }
            else -> {
            }
        }
    }

    override fun countDownView() {
        // Cancels any earlier timer so that two countdowns never update the button at once.
        countDownTimer?.cancel()
        countDownTimer = MyCountTimer(btnSmsCode)
        countDownTimer?.start()
    }

    override fun navBack() {
        onBackPressed()
    }

    override fun onDestroy() {
        // Stops the timer so it no longer ticks against btnSmsCode after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
