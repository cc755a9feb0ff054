/*
 * Hosts a tabbed order list and supplies the label text for order status codes. initViews builds
 * six OrderStatusFragment pages, each given one status code, and links them to a tab strip. The
 * companion object turns a raw status string into a long label (getStatusText) or a short label
 * (getStatusDesc). onSituationData broadcasts a RefreshOrdersEvent on the default EventBus, so
 * each subscriber can reload its orders.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import android.text.TextUtils
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.event.RefreshOrdersEvent
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.workspace.order.orderstatus.OrderStatusFragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import kotlinx.android.synthetic.main.activity_purchase_order.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own PurchaseOrderContract.View, so the presenter made in createPresenter reports
 * back to this fragment.
 */
class TypeOrdersFragment : MVPBaseFragment<PurchaseOrderContract.View, PurchaseOrderPresenter>(), PurchaseOrderContract.View {
    override fun createPresenter(): PurchaseOrderPresenter {
        return PurchaseOrderPresenter()
    }

    companion object {
        /**
         * Always returns an empty Bundle; the fragment reads no arguments.
         */
        fun args(): Bundle {
            val args = Bundle()
            return args
        }

        const val ORDER_STATUS_CREATED = "CREATED" //客户预审中
        const val ORDER_STATUS_PRE_AUDITED = "PRE_AUDITED" //待平台电审确认
        const val ORDER_STATUS_AUDITED = "AUDITED" //待客户支付预付款
        const val ORDER_STATUS_PAYING = "PAYING" //预付款支付处理中
        const val ORDER_STATUS_PAID = "PAID" //待交车
        const val ORDER_STATUS_CAR_RECEIVED = "CAR_RECEIVED" //待客户确认提车
        const val ORDER_STATUS_CONFIRM_CAR_RECEIVED = "CONFIRM_CAR_RECEIVED" //已完成
        const val ORDER_STATUS_FAIL_DELIVERED_AUDITED = "FAIL_DELIVERED_AUDITED" //交车失败 退款中
        const val ORDER_STATUS_REFUNDED = "REFUNDED" //客户预付款已退款
        /**
         * Covers fifteen codes, including the FAIL_* and CLOSED_* codes that have no constant
         * above. A null, empty or unknown status falls through to else and gives an empty string,
         * so a caller showing the result gets a blank label rather than an exception.
         */
        fun getStatusText(status: String?): String {
            when (status) {
                "CREATED" -> {
                    return "客户资料预审中"
                }
                "PRE_AUDITED" -> {
                    return "待平台电审确认"
                }
                "AUDITED" -> {
                    return "待客户支付预付款"
                }
                "PAYING" -> {
                    return "预付款支付处理中"
                }
                "PAID" -> {
                    return "待向客户交车"
                }
                "CAR_RECEIVED" -> {
                    return "待客户完成提车确认"
                }
                "CONFIRM_CAR_RECEIVED" -> {
                    return "已为客户办理交车"
                }
                "FAIL_USER_PRE_AUDITED" -> {
                    return "系统预审拒绝"
                }
                "FAIL_USER_AUDITED" -> {
                    return "平台电审拒绝"
                }
                "FAIL_USER_CERTIFIED" -> {
                    return "客户刷脸认证未通过"
                }
                "CLOSED_DEALER" -> {
                    return "车商取消订单"
                }
                "CLOSED_USER_CERTIFIED_OVERTIME" -> {
                    return "客户超时未刷脸认证"
                }
                "CLOSED_USER_PAID_OVERTIME" -> {
                    return "客户超时未支付"
                }
                "FAIL_DELIVERED_AUDITED" -> {
                    return "交车审核未通过退款中"
                }
                "REFUNDED" -> {
                    return "客户预付款已退款"
                }
                else -> return ""
            }
        }

        /**
         * Unlike getStatusText, this is lossy. Both FAIL_USER_* codes share one label, and all
         * three CLOSED_* codes share another, so the result cannot be mapped back to a single
         * status.
         */
        fun getStatusDesc(status: String?): String {

            // Null and empty exit here with "", because the else branch below would otherwise
            // label them.
            if (TextUtils.isEmpty(status)) {
                return ""
            }
            when (status) {
                "CREATED" -> {
                    return "预审中"
                }
                "PRE_AUDITED" -> {
                    return "待电审"
                }
                "AUDITED" -> {
                    return "待支付"
                }
                "PAYING" -> {
                    return "支付中"
                }
                "PAID" -> {
                    return "待交车"
                }
                "CAR_RECEIVED" -> {
                    return "待确认"
                }
                "CONFIRM_CAR_RECEIVED" -> {
                    return "已交车"
                }
                "FAIL_USER_PRE_AUDITED" -> {
                    return "已拒绝"
                }
                "FAIL_USER_AUDITED" -> {
                    return "已拒绝"
                }
                "FAIL_USER_CERTIFIED" -> {
                    return "已驳回"
                }
                "CLOSED_DEALER" -> {
                    return "已取消"
                }
                "CLOSED_USER_CERTIFIED_OVERTIME" -> {
                    return "已取消"
                }
                "CLOSED_USER_PAID_OVERTIME" -> {
                    return "已取消"
                }
                "FAIL_DELIVERED_AUDITED" -> {
                    return "退款中"
                }
                "REFUNDED" -> {
                    return "已退款"
                }
                else -> return "预审中"
            }
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_purchase_order
    }

    override fun initViews() {

        // Tab order equals the order of the add calls, and each page's status filter comes from
        // createArgs. The first page passes an empty status while the others pass one constant
        // each. childFragmentManager is used because the pages are nested inside this fragment.
        // The state adapter lets pages that are off screen be destroyed and rebuilt from these
        // args.
        val adapter = FragmentStatePagerItemAdapter(childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.order_status_title_all, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(""))
                .add(R.string.order_status_title_3, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_PRE_AUDITED))
                .add(R.string.order_status_title_4, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_AUDITED))
                .add(R.string.order_status_title_5, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_PAID))
                .add(R.string.order_status_title_6, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_CAR_RECEIVED))
                .add(R.string.order_status_title_7, OrderStatusFragment::class.java, OrderStatusFragment.createArgs(ORDER_STATUS_CONFIRM_CAR_RECEIVED))
                .create())

        vpgOrders.adapter = adapter
        // Must come after the adapter is set, because SmartTabLayout builds its tabs from the
        // pager's adapter when setViewPager is called.
        stlStatus.setViewPager(vpgOrders)


    }

    /**
     * super runs first so the base class handling happens before the refresh. The post reaches
     * every registered subscriber of RefreshOrdersEvent at once instead of refreshing pages one by
     * one.
     */
    override fun onSituationData() {
        super.onSituationData()
        EventBus.getDefault().post(RefreshOrdersEvent())
    }

}
