/*
 * Builds the promotion-clue screen from three pager pages, each a PromotionListFragment given one
 * status constant, and links them to a tab strip. If the stored user info says isLeader, a right
 * title-bar text opens AllocatedPromotionActivity. The presenter carries no logic.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_promotion.*

/**
 * @detail:推广线索
 */
class PromotionActivity : MVPTitleBarActivity<PromotionContract.View, PromotionPresenter>(), PromotionContract.View {

    // These are the status keys passed to PromotionListFragment. STATUS_ALLOTED has no tab here,
    // and AllocatedPromotionActivity uses it instead.
    companion object {
        const val STATUS_PENDING_SUBMIT = "PENDING_SUBMIT"
        const val STATUS_TURN_INTO_ORDER = "TURN_INTO_ORDER"
        const val STATUS_ABOLISH = "ABOLISH"
        const val STATUS_ALLOTED = "ALLOTED"
    }

    override fun createPresenter(): PromotionPresenter {
        return PromotionPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_promotion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {

        setTitle("推广线索")
        val bean = UserInfoManager.userInfo()
        // onClick repeats this check, so navigation also needs isLeader at the moment of the tap.
        if (bean != null && bean.isLeader) {
            setRightTitleText( "已分配线索")
        }
        // Each page is created from the fragment class plus an args bundle carrying one status,
        // and pages appear in the order of the add calls.
        val adapter = FragmentStatePagerItemAdapter(supportFragmentManager,
                FragmentPagerItems.with(this@PromotionActivity)
                        .add("待跟进", PromotionListFragment::class.java,
                                PromotionListFragment.args(STATUS_PENDING_SUBMIT))
                        .add("已审核", PromotionListFragment::class.java,
                                PromotionListFragment.args(STATUS_TURN_INTO_ORDER))
                        .add("已作废", PromotionListFragment::class.java,
                                PromotionListFragment.args(STATUS_ABOLISH))
                        .create())
        vpgOrders.adapter = adapter
        // The adapter is set first so that setViewPager can read the page titles from it when it
        // builds the tabs.
        stlStatus.setViewPager(vpgOrders)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Only the right title-bar container is handled here, and every other id falls through
            // to the base class.
            R.id.ll_base_right_titlebar_container ->{
                val bean = UserInfoManager.userInfo()
                if (bean != null && bean.isLeader) {
                    Navigator.navigate(this@PromotionActivity, AllocatedPromotionActivity::class.java)
                }
            }
            else ->{
                super.onClick(v)
            }
        }
    }
}
