/*
 * Hosts the platform clues screen. It shows three tabs, each a ReservationClueListFragment
 * filtered by a status string passed in its args, inside a ViewPager that a SmartTabLayout binds
 * to. The presenter comes from createPresenter and holds no logic of its own. Leaders also get a
 * right title-bar action that opens AllocatedReservationCluesActivity, and onClick repeats the
 * leader check, so the action only works for them.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter

class ReservationCluesActivity: MVPTitleBarActivity<ReservationCluesContract.View, ReservationCluesPresenter>(), ReservationCluesContract.View {

    override fun createPresenter(): ReservationCluesPresenter = ReservationCluesPresenter()

    override fun getLayout(): Int = R.layout.activity_reservation_clues

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setTitle("平台线索")
        val user: UserInfoBean? = UserInfoManager.userInfo()
        // A null user counts as a non-leader, so the right title text stays unset.
        if (user != null && user.isLeader) {
            setRightTitleText("已分配线索")
        }
        // Tab order sets the page index: 0 pending, 1 reviewed, 2 cancelled. Each fragment gets
        // its status through args.
        val adapter = FragmentStatePagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(this)
                .add("待跟进", ReservationClueListFragment::class.java, ReservationClueListFragment.args(STATUS_PENDING_SUBMIT))
                .add("已审核", ReservationClueListFragment::class.java, ReservationClueListFragment.args(STATUS_CREATE_ORDER))
                .add("已作废", ReservationClueListFragment::class.java, ReservationClueListFragment.args(STATUS_DEALER_CANCEL))
                .create())
        // The adapter goes on the pager before setViewPager, because SmartTabLayout builds its tab
        // views from the pager adapter's page titles.
        findViewById<ViewPager>(R.id.vpgOrders).adapter = adapter
        val viewPagerTab = findViewById<SmartTabLayout>(R.id.stlStatus)
        viewPagerTab.setViewPager(findViewById<ViewPager>(R.id.vpgOrders))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which falls through to super.onClick.
        when (v?.id) {
            R.id.ll_base_right_titlebar_container -> { // 已分配线索
                // The user is read again at click time rather than reused from initViews, so the
                // check uses whatever UserInfoManager returns now.
                val user: UserInfoBean? = UserInfoManager.userInfo()
                if (user != null && user.isLeader) {
                    Navigator.ActivityNavigator.start(this@ReservationCluesActivity,
                            AllocatedReservationCluesActivity::class.java)
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Status strings passed as the list filter; the first three back the tabs built in initViews.
     */
    companion object {
        const val STATUS_PENDING_SUBMIT = "DEALER_WAIT"
        const val STATUS_CREATE_ORDER = "CREATE_ORDER"
        const val STATUS_DEALER_CANCEL = "DEALER_CANCEL"
        const val STATUS_ALLOCATED = "ALLOCATED"
    }

}
