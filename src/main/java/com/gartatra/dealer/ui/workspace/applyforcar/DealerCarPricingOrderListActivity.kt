/*
 * Shows a titled screen whose view pager holds six PricingOrderListFragment pages, each built from
 * its own status string, and links that pager to the stlStatus tab strip so that the tabs and
 * pages switch together. The presenter adds nothing to its base class, so the activity only
 * supplies the layout, the title and the tabs.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_dealer_car_pricing_order_list.*

class DealerCarPricingOrderListActivity: MVPTitleBarActivity<DealerCarPricingOrderListContract.View, DealerCarPricingOrderListPresenter>(), DealerCarPricingOrderListContract.View {
    // Returns a new presenter, which adds nothing to BasePresenterImpl.
    override fun createPresenter(): DealerCarPricingOrderListPresenter {
        return DealerCarPricingOrderListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_dealer_car_pricing_order_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("申请历史")

        // vpgOrders and stlStatus must already exist in the layout when setupViewPager uses them.
        setupViewPager()
    }

    private fun setupViewPager(){

        // One tab per order status; the empty status lists all orders
        val adapter = FragmentStatePagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(this)
            .add("全部", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments(""))
            .add("待定价", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments("PRICING"))
            .add("已通过", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments("PASSED"))
            .add("已驳回", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments("REBUTED"))
            .add("已拒绝", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments("REJECTED"))
            .add("已作废", PricingOrderListFragment::class.java, PricingOrderListFragment.createArguments("ABOLISHED"))
            .create())

        // The pager needs its adapter before setViewPager, because the tab strip builds its tabs
        // from the adapter's pages and titles.
        vpgOrders.adapter = adapter
        stlStatus.setViewPager(vpgOrders)
    }
}
