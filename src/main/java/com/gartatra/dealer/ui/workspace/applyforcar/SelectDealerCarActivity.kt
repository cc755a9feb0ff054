/*
 * Screen for choosing a car to report. It hosts a pricing order list fragment filtered to PASSED
 * orders and offers a title-bar action to apply for pricing. The right title container opens brand
 * selection, and other clicks fall through to the base activity.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.applyforcar.dealer.SelectDealerCarBrandActivity

class SelectDealerCarActivity : MVPTitleBarActivity<SelectDealerCarContract.View, SelectDealerCarPresenter>(), SelectDealerCarContract.View{

    override fun createPresenter(): SelectDealerCarPresenter  = SelectDealerCarPresenter()

    override fun getLayout(): Int  = R.layout.activity_select_dealer_car

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only add the fragment on a fresh start; after recreation the restored fragment already
        // sits in baseContent, and adding it again would stack a second copy under the same tag.
        if (savedInstanceState == null){
            val listFragment = PricingOrderListFragment.newInstance("PASSED",true)
            supportFragmentManager.beginTransaction()
                    .add(R.id.baseContent,listFragment, TAG_DEALER_CAR)
                    .commit()
        }
        setTitle("选择报单车辆")
        setRightTitleText("申请定价")
    }

    /** Cars not priced yet go through a pricing application, from their brand. */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_base_right_titlebar_container -> Navigator.ActivityNavigator.startActivity(this, SelectDealerCarBrandActivity::class.java)
            else -> super.onClick(v)
        }
    }

}
