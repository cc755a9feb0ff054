package com.gartatra.dealer.ui.workspace

import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.order.CarOrdersActivity
import kotlinx.android.synthetic.main.fragment_workspace.*

/**
 * The home screen's workspace tab.
 */
class WorkSpaceFragment : MVPTitleBarFragment<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout() = R.layout.fragment_workspace

    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun initViews() {
        setTitle("工作台")
        tvCarOrders.setOnClickListener { Navigator.startActivity(activity!!, CarOrdersActivity::class.java) }
    }
}
