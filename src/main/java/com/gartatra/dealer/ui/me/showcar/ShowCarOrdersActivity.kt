/*
 * Shows show-car orders in swipeable tabs. From onCreate, initViews sets the title and builds six
 * OrdersFragment pages, each given one status value through OrdersFragment.args, the first an
 * empty string. A FragmentStatePagerItemAdapter feeds these pages to the vpgOrders pager, and the
 * stlStatus tab bar is then bound to it.
 */
package com.gartatra.dealer.ui.me.showcar

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter

class ShowCarOrdersActivity : MVPTitleBarActivity<ShowCarOrdersContract.View, ShowCarOrdersPresenter>(), ShowCarOrdersContract.View {
    override fun createPresenter(): ShowCarOrdersPresenter {
        return ShowCarOrdersPresenter()
    }

    /**
     * The layout must hold vpgOrders and stlStatus, which initViews looks up.
     */
    override fun getLayout() = R.layout.activity_show_car_orders_category

    /**
     * Status values from which initViews picks one per tab.
     */
    companion object {
        const val STATUS_COMMITTED = "COMMITED"
        const val STATUS_DISPATCH = "DISPATCH"
        const val STATUS_DELIVERY = "DELIVERY"
        const val STATUS_RECEIVED = "RECEIVED"
        const val STATUS_SOLD = "SELLED"
        const val STATUS_REJECT = "REJECT"
        const val STATUS_CANCELED = "CANCELED"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val order = "展车申请记录"
        setTitle(order);
        // Pages keep insertion order, so tab index 0 gets the empty status and index 5 gets
        // STATUS_REJECT.
        val pages = FragmentPagerItems.with(this)
                .add("全部", OrdersFragment::class.java, OrdersFragment.args(""))
                .add("待审核", OrdersFragment::class.java, OrdersFragment.args(STATUS_COMMITTED))
                .add("待发车", OrdersFragment::class.java, OrdersFragment.args(STATUS_DISPATCH))
                .add("待收货", OrdersFragment::class.java, OrdersFragment.args(STATUS_DELIVERY))
                .add("已收货", OrdersFragment::class.java, OrdersFragment.args(STATUS_RECEIVED))
                .add("已拒绝", OrdersFragment::class.java, OrdersFragment.args(STATUS_REJECT))
                .create()

        val pager = findViewById<ViewPager>(R.id.vpgOrders)
        pager.adapter = FragmentStatePagerItemAdapter(
                supportFragmentManager, pages)

        // The tab bar builds its tabs from the pager's adapter, so it is bound only after the
        // adapter is set.
        val statusBar = findViewById<SmartTabLayout>(R.id.stlStatus)
        statusBar.setViewPager(findViewById<ViewPager>(R.id.vpgOrders))
    }

}
