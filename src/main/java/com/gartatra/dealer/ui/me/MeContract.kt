/*
 * Pairs the personal-centre presenter, which fetches detailed and preview user info, with a view
 * that refreshes from a UserInfoBean and shows or hides the FAQ update badge.
 */
package com.gartatra.dealer.ui.me

import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

open class MeContract {

    interface Presenter : BasePresenter<View> {
        /**
         * 获取个人详细信息
         * */
        fun fetchUserInfo()

        /**
         * 获取用户预览信息
         * */
        fun fetchUserPreviewInfo()
    }

    interface View : BaseView {
        /**
         * 更新个人中心视图
         * */
        fun updateDealerPreviewViews(bean: UserInfoBean)

        /**
         * 显示 FAQ 更新小红点
         * */
        fun showFaqUpdateBadge(show: Boolean)
    }
}
