/*
 * Shows a single PromotionListFragment for PromotionActivity.STATUS_ALLOTED inside a title-bar
 * screen whose presenter adds no logic. PromotionActivity opens this screen from its right title
 * button.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.os.Bundle
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity

class AllocatedPromotionActivity : MVPTitleBarActivity<AllocatedPromotionContract.View, AllocatedPromotionPresenter>(), AllocatedPromotionContract.View {

    override fun createPresenter(): AllocatedPromotionPresenter {
        return AllocatedPromotionPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_alloted_promotion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("已分配线索")
        var fragmeng : PromotionListFragment ?= null
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the old one and adding again would stack a second list in R.id.content.
        if (savedInstanceState == null){
            fragmeng = PromotionListFragment.newInstance(PromotionActivity.STATUS_ALLOTED)
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, fragmeng)
                    .commit()
        }

    }
}
