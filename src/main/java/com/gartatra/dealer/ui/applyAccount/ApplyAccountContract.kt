package com.gartatra.dealer.ui.applyAccount

import com.gartatra.dealer.bean.address.ProvinceBean

interface ApplyAccountContract {

    /**
     * Implemented by ApplyAccountActivity as the view side of this screen.
     */
    interface View {
        /**
         * 验证码倒计时
         */
        fun countDownView()

        /**
         * 获取手机号码
         */
        fun getPhone(): String

        fun showCityPickerView(data: List<ProvinceBean>)

        fun navToLogin()
    }
}
