/*
 * Lets the user enter a new contact phone number and submit it after a confirmation dialog. The
 * title bar's right-side button starts validation: empty input or input shorter than 11 characters
 * gets a toast, and anything else opens the alert dialog under TAG_ALERT_DIALOG. Confirming hands
 * the text to the presenter's submitNewPhone. navBack acts like the back key.
 */
package com.gartatra.dealer.ui.me

import android.os.Bundle
import android.view.View

import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_change_phone.*

/**
 * # 修改手机号
 */
class ChangePhoneActivity: MVPTitleBarActivity<ChangePhoneContract.View, ChangePhonePresenter>(), ChangePhoneContract.View,
        AppAlertDialog.OnButtonClickListener {


    override fun createPresenter(): ChangePhonePresenter {
        return createChangePhonePresenter()
    }


    override fun getLayout(): Int {
        return R.layout.activity_change_phone
    }


    fun createChangePhonePresenter(): ChangePhonePresenter {
        return ChangePhonePresenter()
    }


   override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       setTitle("更换手机")
       // Clicks on this right-side text arrive in onClick as ll_base_right_titlebar_container.
       setRightTitleText("确定")
   }


    override fun onClick(v: View?) {
       when (v?.id) {

           R.id.ll_base_right_titlebar_container -> {

               // Only the length is checked. For example, "1380013" (7 characters) gets the second
               // toast, while any text of 11 or more characters, digits or not, opens the dialog.
               if (edtPhone.text.toString().length == 0) {
                   ToastUtils.showToast("请输入新的联系方式")
               }
               else if (edtPhone.text.toString().length < 11) {
                   ToastUtils.showToast("请输入正确的联系方式")
               }
               else {

                   // 展示更换确认对话框
                   AppAlertDialog
                           .newInstance("提示", "确定需要更换新的联系方式？更换后客户将会联系到该号码！")
                           .show(supportFragmentManager, TAG_ALERT_DIALOG)
               }
           }

           else -> super.onClick(v)
       }
   }


   override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {

       // Only the enter button submits. The dialog is dismissed for every button.
       if (v?.id == AppAlertDialog.BUTTON_ENTER) {

           mPresenter.submitNewPhone(edtPhone.text.toString())

       }

       dialog?.dismiss()
   }


   override fun navBack() {
       onBackPressed()
   }


    companion object {

        // tag名, 标记提示对话框
        const val TAG_ALERT_DIALOG = "alertDialog"

    }

}
