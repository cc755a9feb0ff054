/*
 * Screen for entering a new bank card number, in either bind or replace mode. The mode comes from
 * the launching intent and is kept across recreation through @State. On create it fills the name
 * and current card number from UserInfoManager's cached user info and asks the presenter for the
 * ID number, which comes back through updateIdNumView. Confirming the dialog passes the typed
 * number to bindBankCard. navBack closes the screen with RESULT_OK.
 */
package com.gartatra.dealer.ui.me

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_bind_bank_card.*

/**
 * # BindBankCardActivity
 * 绑定/替换银行卡
 */
class BindBankCardActivity: MVPTitleBarActivity<BindBankCardContract.View, BindBankCardPresenter>(),
    BindBankCardContract.View,
    AppAlertDialog.OnButtonClickListener {


    // Saved and restored with the instance state, so the mode survives recreation. Defaults to
    // replace mode.
    @State
    var type = TYPE_CHANGE_CARD


    companion object {


        /** bundle里的key, 标记当前进入的类型, 是绑定还是替换 */
        const val BIND_CARD_TYPE = "bindCardType"

        /** 绑定银行卡 */
        const val TYPE_BIND_CARD = 1

        /** 替换银行卡 */
        const val TYPE_CHANGE_CARD = 2

    }


    override fun createPresenter(): BindBankCardPresenter {
        return createBindCardPresenter()
    }


    override fun getLayout(): Int {
        return R.layout.activity_bind_bank_card
    }


    fun createBindCardPresenter(): BindBankCardPresenter {
        return BindBankCardPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // The intent is read only on first creation. On recreation, type already holds the
        // restored value. A missing extra means replace mode.
        if (savedInstanceState == null) {
            type = intent.getIntExtra(BIND_CARD_TYPE, TYPE_CHANGE_CARD)
        }


        // Any value other than TYPE_BIND_CARD (1), including 2 or an unknown number, gives the
        // replace title and button text.
        if (type == TYPE_BIND_CARD) {
            setTitle("绑定银行卡")
            btnBindCard.text = "确认"
        }
        else {
            setTitle("更换银行卡")
            btnBindCard.text = "确认更换"
        }


        // 让卡号的edittext获取焦点
        edtBankCard.requestFocus()

        val userInfo = UserInfoManager.getInstance().userInfo
        // If no user info is cached, the name field is set to an empty string rather than null.
        edtName.setText(userInfo?.name ?: "")

        val userInfoFromLocal = UserInfoManager.getInstance().userInfo
        tvLastBankCard.text = userInfoFromLocal?.bankCardNo ?: ""

        // 拉取这个用户的身份证号
        mPresenter.fetchUserIdNum()

    }


    // Asks for the ID number again whenever the base class fires this callback, not only on
    // create.
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchUserIdNum()
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btnBindCard -> {

                // Only emptiness is checked, not the number's format. The same replacement prompt
                // is shown in both modes.
                if (edtBankCard.text.toString().length > 0) {
                    // 如果编辑框有输入, 显示更换确认对话框
                    AppAlertDialog.newInstance("提示", "更换后返利将会返至新的银行卡内，确定需要更换？")
                        .show(supportFragmentManager, null)
                }
                else {
                    // 如果编辑框没有输入, 吐司提示
                    ToastUtils.showLongToast("请输入新卡卡号")
                }
            }

            else -> super.onClick(v)
        }
    }


    override fun updateIdNumView(idNum: String) {
        edtIdNo.setText(idNum)
    }


    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {

        // Only the enter button binds the card. Any other button just falls through to the dismiss
        // below.
        if (v?.id == AppAlertDialog.BUTTON_ENTER) {

            // 先判断是否有卡号, 如果有则绑定该卡号
            val bankCardNum = edtBankCard.text.toString()

            // The card number is read again when the dialog is confirmed.
            if (bankCardNum.length > 0) {
                mPresenter.bindBankCard(bankCardNum)
            }
            else {
                ToastUtils.showLongToast("请输入新卡卡号")
            }
        }

        // Dismissed for every button, including enter.
        dialog?.dismiss()
    }


    override fun navBack() {
        // The caller receives RESULT_OK every time the screen closes through navBack.
        setResult(Activity.RESULT_OK)
        finish()
    }


}
