/*
 * Builds the workspace tab. Every child of llWorkEntries gets this fragment as its click listener,
 * and onClick maps each entry's id to the screen Navigator opens. Ids with no branch fall through
 * to super.onClick. The show-car entry instead goes through navToApplyShowCar, so the brand picker
 * opens with a navigation type. The account-manager entry is shown only for a leader, and this is
 * checked again on every resume, so a change in user info shows up when the tab returns.
 */
package com.gartatra.dealer.ui.workspace

import android.view.View
import android.view.ViewGroup
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.account.AccountManagerActivity
import com.gartatra.dealer.ui.workspace.applyforcar.SelectApplyWayActivity
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand.SelectCarBrandActivity
import com.gartatra.dealer.ui.workspace.broker.BrokerRecomActivity
import com.gartatra.dealer.ui.workspace.delivery.SearchDeliveryCarOrderActivity
import com.gartatra.dealer.ui.workspace.order.CarOrdersActivity
import com.gartatra.dealer.ui.workspace.promotion.PromotionActivity
import com.gartatra.dealer.ui.workspace.reservation.ReservationCluesActivity
import com.gartatra.dealer.ui.workspace.signforcar.SearchReceiptCarActivity

/**
 * The home screen's workspace tab: one entry per workspace screen. Each child of the entries
 * layout is tapped through onClick, which opens its screen through the Navigator.
 */
class WorkSpaceFragment : MVPTitleBarFragment<WorkSpaceContract.View, WorkSpacePresenter>(), WorkSpaceContract.View {

    override fun getLayout() = R.layout.fragment_workspace

    override fun createPresenter() = WorkSpacePresenter()

    override fun initViews() {
        setTitle("工作台")
        val entries = mContentView.findViewById<ViewGroup>(R.id.llWorkEntries)
        // Every child is wired, so an entry added to the layout needs only a matching branch in
        // onClick.
        for (i in 0 until entries.childCount) {
            entries.getChildAt(i).setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a store's leader manages its salesmen's accounts.
        val leader = UserInfoManager.userInfo()?.isLeader == true
        // A null user or a null isLeader both count as not a leader. GONE also frees the entry's
        // space in the layout.
        mContentView.findViewById<View>(R.id.tvAccountManager).visibility = if (leader) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        // A fragment detached from its activity ignores taps, because starting a screen needs the
        // activity.
        val activity = activity ?: return
        when (v.id) {
            R.id.tvSellCar -> Navigator.ActivityNavigator.startActivity(activity, SelectApplyWayActivity::class.java)
            R.id.tvCarOrders -> Navigator.ActivityNavigator.startActivity(activity, CarOrdersActivity::class.java)
            R.id.tvReservationClues -> Navigator.ActivityNavigator.startActivity(activity, ReservationCluesActivity::class.java)
            R.id.tvPromotionClues -> Navigator.ActivityNavigator.startActivity(activity, PromotionActivity::class.java)
            R.id.tvBrokerClues -> Navigator.ActivityNavigator.startActivity(activity, BrokerRecomActivity::class.java)
            R.id.tvAccountManager -> Navigator.ActivityNavigator.startActivity(activity, AccountManagerActivity::class.java)
            // This is the only entry not started directly by class; it goes through the view
            // method that passes the brand picker its navigation type.
            R.id.tvApplyShowCar -> navToApplyShowCar()
            R.id.tvDeliveryCar -> Navigator.ActivityNavigator.startActivity(activity, SearchDeliveryCarOrderActivity::class.java)
            R.id.tvReceiptCar -> Navigator.ActivityNavigator.startActivity(activity, SearchReceiptCarActivity::class.java)
            else -> super.onClick(v)
        }
    }

    /**
     * The show-car application starts with the brands that can be applied for (navType 4), then
     * their models.
     */
    override fun navToApplyShowCar() {
        // When detached, nothing is opened.
        activity?.let { Navigator.ActivityNavigator.navigateByType(it, SelectCarBrandActivity.NAV_TYPE_MODEL) }
    }
}
