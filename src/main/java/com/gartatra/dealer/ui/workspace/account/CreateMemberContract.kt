/*
 * Pairs a presenter that requests SMS codes and creates accounts with a view that it tells to
 * start a countdown or navigate back.
 */
package com.gartatra.dealer.ui.workspace.account

import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class CreateMemberContract {

    interface Presenter : BasePresenter<View> {
        /**
         * 获取短信验证码
         */
        fun getSmsCode(phone: String)

        /**
         * 创建账户
         */
        fun createAccount(name: String, phone: String, smsCode: String)
    }

    interface View : BaseView {
        /**
         * 计时
         */
        fun countDownView()

        fun navBack()
    }

}
