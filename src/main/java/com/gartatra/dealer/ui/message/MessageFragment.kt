package com.gartatra.dealer.ui.message

import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarFragment

/**
 * The home screen's message tab.
 */
class MessageFragment : MVPTitleBarFragment<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout() = R.layout.fragment_message

    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun initViews() {
        setTitle("消息")
    }
}
