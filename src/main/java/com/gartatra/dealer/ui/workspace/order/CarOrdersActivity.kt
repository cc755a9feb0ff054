/*
 * Shows two tabbed pages of car orders and enlarges the label of the selected tab. onCreate builds
 * a state pager adapter from two fragment classes with their arguments and attaches it to the
 * ViewPager. It then registers a page-change listener on the tab strip, links the strip to the
 * pager and sizes the labels for page 0. Every later selection goes through updateTabTextSize,
 * which resizes every tab label in one pass.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderPagesFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_car_orders.*
import kotlinx.android.synthetic.main.title_car_orders.*

class CarOrdersActivity : MVPTitleBarActivity<CarOrdersContract.View, CarOrdersPresenter>(), CarOrdersContract.View {

    private lateinit var pageAdapter : FragmentStatePagerItemAdapter
    override fun createPresenter() = CarOrdersPresenter()
    override fun getLayout() = R.layout.activity_car_orders


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitleView(R.layout.title_car_orders)
        // Each page is given as a title, a fragment class and its arguments, and the adapter
        // creates the fragments from these.
        pageAdapter = FragmentStatePagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(context)
                .add("自有车", DealerCarOrderPagesFragment::class.java, DealerCarOrderPagesFragment.args())
                .add("集采车", TypeOrdersFragment::class.java, TypeOrdersFragment.args())
                .create())
        vpgTypeOrders.adapter = pageAdapter
       stlType.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
           override fun onPageScrollStateChanged(state: Int) {}
           override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
           override fun onPageSelected(position: Int) { updateTabTextSize(position) }
       })
        stlType.setViewPager(vpgTypeOrders)
        // The listener only reacts to later selections, so the labels for the first page are sized
        // here by hand.
        updateTabTextSize(0)
    }
    fun updateTabTextSize(position: Int) {
        for (i in 0 until pageAdapter.count) {
            // Each tab view must contain a TextView with id custom_text; otherwise the lookup
            // yields null and assigning it to a non-null TextView throws.
            val tv: TextView = stlType.getTabAt(i).findViewById(R.id.custom_text)
            if (position == i) {
                // The dimension is already resolved to pixels, so it is applied in COMPLEX_UNIT_PX
                // to avoid being scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_18).toFloat())
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
            }
        }
    }
}
