package com.gartatra.dealer.ui.me

import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.setting.SettingActivity
import kotlinx.android.synthetic.main.fragment_me.*

/**
 * The home screen's "me" tab: the signed-in dealer's name and store, and the settings entry.
 */
class MeFragment : MVPTitleBarFragment<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout() = R.layout.fragment_me

    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun initViews() {
        setTitle("我的")
        tvSetting.setOnClickListener { Navigator.startActivity(requireActivity(), SettingActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        val userInfo = UserInfoManager.userInfo()
        tvName.text = userInfo?.name ?: ""
        tvStoreName.text = userInfo?.storeName ?: ""
    }
}
