/*
 * Shows a single BrokerClueListFragment for the ALLOTED status inside R.id.content, and is opened
 * from BrokerRecomActivity's title-bar action.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.os.Bundle
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity

class InvalidBrokerClueListActivity : MVPTitleBarActivity<InvalidBrokerClueListContract.View, InvalidBrokerClueListPresenter>(), InvalidBrokerClueListContract.View {

  public override fun createPresenter() = InvalidBrokerClueListPresenter()

  override fun getLayout(): Int {
    return R.layout.activity_invalid_broker_clue_list
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTitle("已分配线索")
    // The fragment is only added on first creation; after recreation the fragment manager restores
    // it, and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      val fragment = BrokerClueListFragment.FACTORY.newInstance("ALLOTED")
      supportFragmentManager.beginTransaction()
          .add(R.id.content, fragment)
          .commit()
    }
  }

}
