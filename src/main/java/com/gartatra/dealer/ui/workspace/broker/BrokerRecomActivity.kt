/*
 * Hosts a pager of three BrokerClueListFragment tabs, each given its own status key, plus a
 * leader-only right title-bar action that opens InvalidBrokerClueListActivity. Leader status is
 * read from UserInfoManager both at setup and on click, and a null user counts as not a leader.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.ActivityNavigator
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter

class BrokerRecomActivity : MVPTitleBarActivity<BrokerRecomContract.View, BrokerRecomPresenter>(), BrokerRecomContract.View {

  public override fun createPresenter() = BrokerRecomPresenter()

  override fun getLayout(): Int {
    return R.layout.activity_broker_recom
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initViews()

  }

  private fun initViews() {
    setTitle("经纪人线索")
    val u = UserInfoManager.userInfo()
    if (u != null && u.isLeader()) {
      setRightTitleText("已分配线索")
    }
    // The adapter builds each fragment from its class and these args, so the status key reaches
    // the fragment only through createArgs.
    val pagerAdapter = FragmentStatePagerItemAdapter(
        supportFragmentManager, FragmentPagerItems.with(this)
        .add(
            "待跟进",
            BrokerClueListFragment::class.java, BrokerClueListFragment.FACTORY.createArgs("PENDING_SUBMIT")
        ).add(
            "已审核",
            BrokerClueListFragment::class.java, BrokerClueListFragment.FACTORY.createArgs("TURN_INTO_ORDER")
        ).add(
            "已作废",
            BrokerClueListFragment::class.java, BrokerClueListFragment.FACTORY.createArgs("ABOLISH")
        ).create())

    findViewById<ViewPager>(R.id.vpgOrders).adapter = pagerAdapter
    val brokerClueStlStatus = findViewById<SmartTabLayout>(R.id.stlStatus)
    // The tab strip is bound after the pager has its adapter, so it can make one tab per page
    // title.
    brokerClueStlStatus.setViewPager(findViewById<ViewPager>(R.id.vpgOrders))
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ll_base_right_titlebar_container -> {
        val u = UserInfoManager.userInfo()
        if (u != null && u.isLeader()) {
          // Checked again here because the click id alone does not show whether the action was
          // offered.
          ActivityNavigator.startActivity(this@BrokerRecomActivity, InvalidBrokerClueListActivity::class.java)
        }
      }
      else -> super.onClick(v)
    }
  }

}
