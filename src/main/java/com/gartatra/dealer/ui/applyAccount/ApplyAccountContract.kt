/*
 * Defines the two-way contract between the account application screen and its presenter: the view
 * asks the presenter to load cities, send a code and submit, while the presenter drives the view
 * through countdown, phone lookup, the city picker and navigation.
 */
package com.gartatra.dealer.ui.applyAccount

import com.gartatra.dealer.bean.ApplyAccountInfo
import com.gartatra.dealer.bean.address.ProvinceBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

interface ApplyAccountContract {

    interface View : BaseView {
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

    interface Presenter : BasePresenter<View> {
        /**
         * 加载城市列表
         */
        fun loadCities()

        /**
         * 发送验证码
         */
        fun sendSmsCode()

        /**
         * 提交申请
         */
        fun submitApply(info: ApplyAccountInfo)
    }
}
