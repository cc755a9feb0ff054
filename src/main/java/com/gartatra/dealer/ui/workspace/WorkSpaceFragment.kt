package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarFragment

/**
 * The home screen's workspace tab.
 */
class WorkSpaceFragment : MVPTitleBarFragment<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout() = R.layout.fragment_workspace

    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun initViews() {
        setTitle("工作台")
    }
}
