/*
 * Shows the dealer's purchase orders as swipeable tabs under a title bar, one OrderStatusFragment
 * per status filter. The companion maps backend status codes to Chinese labels, a short label and
 * a longer description, without needing an activity instance. The presenter comes from
 * createPresenter, onCreate builds the pager, and onSituationData posts a refresh event for
 * subscribers.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import android.text.TextUtils

import com.gartatra.dealer.R
import com.gartatra.dealer.bean.event.RefreshOrdersEvent
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.order.orderstatus.OrderStatusFragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_purchase_order.*

import org.greenrobot.eventbus.EventBus

class PurchaseOrderActivity:MVPTitleBarActivity<PurchaseOrderContract.View, PurchaseOrderPresenter>(),PurchaseOrderContract.View {

    companion object {
        /**
         * Codes are compared against raw status strings; the closing and failure codes appear only
         * as literals inside the two mapping functions.
         */
        const val ORDER_STATUS_CREATED = "CREATED" //预审中
        const val ORDER_STATUS_PRE_AUDITED = "PRE_AUDITED" //待电审
        const val ORDER_STATUS_AUDITED = "AUDITED" //待支付
        const val ORDER_STATUS_PAYING = "PAYING" //支付中
        const val ORDER_STATUS_PAID = "PAID" //待交车
        const val ORDER_STATUS_CAR_RECEIVED = "CAR_RECEIVED" //待确认
        const val ORDER_STATUS_CONFIRM_CAR_RECEIVED = "CONFIRM_CAR_RECEIVED" //已交车
        const val ORDER_STATUS_FAIL_DELIVERED_AUDITED = "FAIL_DELIVERED_AUDITED" //退款中
        const val ORDER_STATUS_REFUNDED = "REFUNDED" //已退款

        /**
         * Short label for an order status; unknown statuses show as "预审中".
         */
        fun getStatusDesc(status: String?): String {
            var desc = ""
            // Null or empty input returns an empty string before the when, so only non-empty
            // unknown codes reach the else label.
            if (TextUtils.isEmpty(status)) return desc
            // The three closing codes share one cancelled label and the two audit failures one
            // rejected label, while getStatusText keeps them distinct.
            when (status) {
                ORDER_STATUS_CREATED -> desc = "预审中"
                ORDER_STATUS_PRE_AUDITED -> desc = "待电审"
                ORDER_STATUS_AUDITED -> desc = "待支付"
                ORDER_STATUS_PAYING -> desc = "支付中"
                "CLOSED_USER_CERTIFIED_OVERTIME", "CLOSED_USER_PAID_OVERTIME", "CLOSED_DEALER" -> desc = "已取消"
                "FAIL_USER_CERTIFIED" -> desc = "已驳回"
                "FAIL_USER_PRE_AUDITED", "FAIL_USER_AUDITED" -> desc = "已拒绝"
                ORDER_STATUS_PAID -> desc = "待交车"
                ORDER_STATUS_CAR_RECEIVED -> desc = "待确认"
                ORDER_STATUS_FAIL_DELIVERED_AUDITED -> desc = "退款中"
                ORDER_STATUS_CONFIRM_CAR_RECEIVED -> desc = "已交车"
                ORDER_STATUS_REFUNDED -> desc = "已退款"
                else -> desc = "预审中"
            }
            return desc
        }


        // Longer description of an order status
        fun getStatusText(status: String?): String {
            var statusText = ""
            // With no else branch, a null, empty or unlisted code leaves statusText empty; an
            // unknown "SHIPPED" gives "" here but "预审中" from getStatusDesc.
            when (status) {
                ORDER_STATUS_CREATED -> statusText = "客户资料预审中"
                ORDER_STATUS_PRE_AUDITED -> statusText = "待平台电审确认"
                ORDER_STATUS_AUDITED -> statusText = "待客户支付预付款"
                ORDER_STATUS_PAYING -> statusText = "预付款支付处理中"
                ORDER_STATUS_CAR_RECEIVED -> statusText = "待客户完成提车确认"
                ORDER_STATUS_FAIL_DELIVERED_AUDITED -> statusText = "交车审核未通过退款中"
                ORDER_STATUS_CONFIRM_CAR_RECEIVED -> statusText = "已为客户办理交车"
                ORDER_STATUS_REFUNDED -> statusText = "客户预付款已退款"
                ORDER_STATUS_PAID -> statusText = "待向客户交车"
                "CLOSED_USER_PAID_OVERTIME" -> statusText = "客户超时未支付"
                "FAIL_USER_PRE_AUDITED" -> statusText = "系统预审拒绝"
                "FAIL_USER_AUDITED" -> statusText = "平台电审拒绝"
                "CLOSED_USER_CERTIFIED_OVERTIME" -> statusText = "客户超时未刷脸认证"
                "CLOSED_DEALER" -> statusText = "车商取消订单"
                "FAIL_USER_CERTIFIED" -> statusText = "客户刷脸认证未通过"
            }
            return statusText
        }
    }

    /**
     * Supplies the presenter to the MVP base class as a new instance on each call.
     */
    override fun createPresenter(): PurchaseOrderPresenter {
        return PurchaseOrderPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_purchase_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("购车订单")
        initViews()

    }

    /**
     * Any subscriber registered on the default EventBus for RefreshOrdersEvent at this moment
     * receives it; with none registered, nothing happens.
     */
    override fun onSituationData() {
        super.onSituationData()
        //刷新
        EventBus.getDefault().post(RefreshOrdersEvent())
    }

    private fun initViews() {
        // Six tabs in this order: all, with an empty status argument, then PRE_AUDITED, AUDITED,
        // PAID, CAR_RECEIVED and CONFIRM_CAR_RECEIVED. CREATED, PAYING, FAIL_DELIVERED_AUDITED and
        // REFUNDED have no tab of their own. The state adapter may destroy off-screen fragments
        // and restore them from saved state.
        var pagerAdapter = FragmentStatePagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add(R.string.order_status_title_all, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(""))
                .add(R.string.order_status_title_3, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_PRE_AUDITED))
                .add(R.string.order_status_title_4, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_AUDITED))
                .add(R.string.order_status_title_5, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_PAID))
                .add(R.string.order_status_title_6, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_CAR_RECEIVED))
                .add(R.string.order_status_title_7, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_CONFIRM_CAR_RECEIVED))
                .create())
        vpgOrders.run {
            adapter = pagerAdapter
        }
        // Runs after the adapter is set, because SmartTabLayout builds its tab strip from the
        // pager's adapter inside setViewPager.
        stlStatus.run {
            setViewPager(vpgOrders)
        }
    }

}
