/*
 * Shows a tabbed pager of dealer car order lists, with one DealerCarOrderStatusFragment per order
 * status. The tab strip is bound to the pager. It reuses the purchase-order layout and
 * PurchaseOrderPresenter. When onSituationData runs, it posts a refresh event on the default
 * EventBus, so any order list subscribed to that bus can reload.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.os.Bundle
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.bean.dealer.order.RefreshDealerCarOrdersEvent
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderContract
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderPresenter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_purchase_order.*
import org.greenrobot.eventbus.EventBus

class DealerCarOrderPagesFragment : MVPBaseFragment<PurchaseOrderContract.View,
        PurchaseOrderPresenter>(), PurchaseOrderContract.View {

    companion object {

        /**
         * Returns an empty Bundle, so this fragment takes no arguments.
         */
        fun args(): Bundle {
            return Bundle()
        }
    }

    /**
     * The layout must contain the vpgOrders pager and the stlStatus tab strip that initViews
     * reaches through the synthetic import.
     */
    override fun getLayout(): Int = R.layout.activity_purchase_order

    override fun createPresenter(): PurchaseOrderPresenter {
        return PurchaseOrderPresenter()
    }

    /**
     * The base behaviour runs first, and then a data-less RefreshDealerCarOrdersEvent is posted.
     */
    override fun onSituationData() {
        super.onSituationData()
        // 通知订单刷新
        EventBus.getDefault().post(RefreshDealerCarOrdersEvent())
    }

    override fun initViews() {
        // The order of the add calls sets the tab order. The first tab takes its title from a
        // string resource and passes an empty status. The rest use fixed labels and each passes
        // one status code to DealerCarOrderStatusFragment.args. Child fragments are created with
        // childFragmentManager, so they belong to this fragment.
        var adapter = FragmentStatePagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.order_status_title_all, DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args(""))
                .add("待电审",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("PRE_AUDITED"))
                .add("待终审",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("AUDITED"))
                .add("待支付",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("BANK_AUDITED"))
                .add("待签约",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("PAID"))
                .add("待放款",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("SIGNED"))
                .add("待归档",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("ARCHIVING"))
                .add("已完成",
                    DealerCarOrderStatusFragment::class.java,
                    DealerCarOrderStatusFragment.args("TRADE_FINISHED"))
                .create())

        vpgOrders.adapter = adapter
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter must be set
        // before setViewPager is called.
        stlStatus.setViewPager(vpgOrders)
    }
}
