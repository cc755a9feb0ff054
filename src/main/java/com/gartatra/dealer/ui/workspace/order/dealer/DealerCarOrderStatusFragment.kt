/*
 * Shows one tab of the dealer's car orders, filtered by the status string passed in its arguments,
 * as a pull-to-refresh list. The presenter loads pages and calls back into the view methods here:
 * updateRecordsListView fills the adapter, completePullRefresh ends the spinner, and the nav
 * methods open edit screens. Each row's buttons and status label are set in the nested adapter
 * from the order and archive statuses, and one shared click listener sends each button to a
 * presenter call, a dialog or another screen. EventBus events keep every registered tab in sync
 * after an order is deleted, updated or refreshed elsewhere.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItem
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemDeleteEvent
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemUpdateEvent
import com.gartatra.dealer.bean.dealer.order.RefreshDealerCarOrderListEvent
import com.gartatra.dealer.bean.dealer.order.RefreshDealerCarOrdersEvent
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.order.DealerCarOrderDetailsActivity
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.widget.IosPopupWindow
import kotlinx.android.synthetic.main.fragment_order_status.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DealerCarOrderStatusFragment : MVPBaseFragment<DealerCarOrderStatusContract.View, DealerCarOrderStatusPresenter>(), AppAlertDialog.OnButtonClickListener, DealerCarOrderStatusContract.View {

    companion object {
        /**
         * Bundle key for the status filter, used both in the arguments and in the saved instance
         * state.
         */
        const val EXTRA_ORDER_STATUS = "orderStatus"

        /**
         * Builds the fragment with the status already in its arguments, so onCreate can read it on
         * first creation.
         */
        fun newInstance(status: String): DealerCarOrderStatusFragment {
            val fragment = DealerCarOrderStatusFragment()
            val args = Bundle()
            args.putString(EXTRA_ORDER_STATUS, status)
            fragment.arguments = args
            return fragment
        }

        /**
         * Gives the same arguments Bundle without creating the fragment, for code that builds the
         * fragment itself.
         */
        fun args(status: String): Bundle {
            val args = Bundle()
            args.putString(EXTRA_ORDER_STATUS, status)
            return args
        }
    }

    override fun createPresenter(): DealerCarOrderStatusPresenter {
        return DealerCarOrderStatusPresenter()
    }

    /**
     * Created in initViews; the EventBus handlers and presenter callbacks use it and assume it
     * already exists.
     */
    private lateinit var mDealerOrderAdapter: DealerOrderAdapter

    @State
    lateinit var mRecordList: ArrayList<DealerCarOrderItem>

    /**
     * Passed to the presenter in onActivityCreated, so the presenter works on the same helper
     * object the fragment keeps in its state.
     */
    @State
    lateinit var mPageMemoHelper: PageMemoHelper

    /**
     * Status filter for this tab; an empty string means no filter was given, and onRefreshOrders
     * checks for that case.
     */
    private lateinit var mOrderStatus: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation only the status is read back here; the @State fields are not assigned in
        // this branch.
        if (null != savedInstanceState) {
            mOrderStatus = savedInstanceState.getString(EXTRA_ORDER_STATUS)
        } else {
            // First creation: a missing argument becomes "", and fresh paging and list objects are
            // made.
            mOrderStatus = arguments?.getString(EXTRA_ORDER_STATUS) ?: ""
            mPageMemoHelper = PageMemoHelper()
            mRecordList = ArrayList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_ORDER_STATUS, mOrderStatus)
        super.onSaveInstanceState(outState)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_status
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
        mPresenter.pageMemoHelper = mPageMemoHelper
        // The first page loads only after the presenter has the page helper, because the line
        // above must run first.
        mPresenter.loadOrders(mOrderStatus, true)
    }

    override fun initViews() {
        super.initViews()

        mDealerOrderAdapter = DealerOrderAdapter()
        // One listener serves the row and every button in it. It branches on the clicked view's
        // id, and any id not matched falls through to the order details screen.
        mDealerOrderAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrderList) {
            override fun onItemClick(v: View, position: Int) {
                // Clicks are ignored while the fragment has no context, and also when the adapter
                // reports NO_POSITION.
                context?.let {
                    if (position != RecyclerView.NO_POSITION) {
                        val item = mDealerOrderAdapter.getItem(position)

                        when (v.id) {
                            R.id.btnCallServer -> Navigator.callPhone(it, item.userPhone)
                            // Only these status pairs give btnAction a job, and they match the
                            // rows where onBindViewHolder makes btnAction visible. For example,
                            // ARCHIVING with a null archive status opens the archive form, and
                            // REJECT_ARCHIVED calls resubmitArchive. Any other pair does nothing.
                            R.id.btnAction -> when (item.orderStatus) {
                                "ARCHIVING" -> when (item.orderArchiveStatus) {
                                    null -> navToAppendArchiveInfo(item.orderNo)
                                    "WAIT_FILL_ARCHIVE",
                                    "REJECT_FILL_ARCHIVED" ->
                                        mPresenter.submitArchive(item.orderNo)
                                    "REJECT_ARCHIVED" ->
                                        mPresenter.resubmitArchive(item.orderNo)
                                }
                                "REJECT_USER_AUDITED",
                                "REJECT_USER_BANK_AUDITED" -> mPresenter.resubmitOrder(item.orderNo)
                            }
                            R.id.btnDeleteOrder -> {
                                // The order item is stored in the dialog as extra data, and the
                                // "deleteOrder" tag lets onAlertButtonClick tell this dialog apart
                                // from the cancel dialog.
                                val dialog = AppAlertDialog.newInstance("提示", "确定需要删除该订单？", item)
                                dialog.show(childFragmentManager, "deleteOrder")
                                dialog.setOnButtonClickListener(this@DealerCarOrderStatusFragment)
                            }
                            R.id.btnOrderProgress -> {
                                val intent = Intent(it, DealerCarOrderProgressActivity::class.java)
                                intent.putExtra("orderId", item.orderNo)
                                startActivity(intent)
                            }
                            R.id.btnCancelOrder -> {
                                // Uses the "cancelOrder" tag; the content gravity is cleared so
                                // the longer warning text is not laid out with the dialog's
                                // default gravity.
                                val dialog = AppAlertDialog.newInstance("取消提示", "确定需要取消将该购车订单？取消后将不可恢复！", item)
                                dialog.setContentGravity(Gravity.NO_GRAVITY)
                                dialog.show(childFragmentManager, "cancelOrder")
                                dialog.setOnButtonClickListener(this@DealerCarOrderStatusFragment)
                            }
                            else -> Navigator.navToOrderDetails(it, item.orderNo)
                        }
                    }
                }
            }
        })
        mDealerOrderAdapter.fragment = this

        mDealerOrderAdapter.bind(rcvOrderList)

        if (context != null) {
            // The `!!` is covered by the null check just above.
            val divider = DividerDecoration(context!!, 1, R.color.divider_line_color)
            divider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
            rcvOrderList.addItemDecoration(divider)
        }

        prlOrder.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            // A pull down reloads from the first page (isPullDown true), so updateRecordsListView
            // clears the old rows first.
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.loadOrders(mOrderStatus, true)
            }

            // A pull up passes false, so the next page is added after the existing rows.
            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.loadOrders(mOrderStatus, false)
            }
        })
    }

    private fun navToAppendArchiveInfo(orderNo: String) {
        val intent = Intent(context, DealerCarOrderArchiveInfoActivity::class.java)
        intent.putExtra("orderNo", orderNo)
        // editType 0 is the mode for a new archive entry; navToEditArchiveInfo opens the same
        // screen with editType 2.
        intent.putExtra("editType", 0)
        startActivity(intent)
    }

    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {
        // The dialog closes on any button, but only the confirm button acts. State-loss dismissal
        // lets this run even after the state has been saved.
        dialog?.dismissAllowingStateLoss()
        if (v?.id == AppAlertDialog.BUTTON_ENTER) {
            // The tag given in show() decides the action. The `as?` cast means an extra that is
            // not a DealerCarOrderItem is skipped without a crash.
            when (dialog?.tag) {
                "cancelOrder" -> {
                    val item = dialog.getExtraData<Parcelable>() as? DealerCarOrderItem
                    item?.let {
                        mPresenter.cancelOrder(it.orderNo)
                    }
                }
                "deleteOrder" -> {
                    val item = dialog.getExtraData<Parcelable>() as? DealerCarOrderItem
                    item?.let {
                        mPresenter.deleteOrder(it.orderNo)
                    }
                }
            }
        }
    }

    private var moreMenu: IosPopupWindow? = null

    override fun onDestroyView() {
        // Any popup still showing is closed before the view goes away, and the subscriber is
        // removed so events no longer reach a destroyed view.
        moreMenu?.dismiss()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onSituationData() {
        super.onSituationData()
        // Reloads from the first page whenever the base class calls this hook.
        mPresenter.loadOrders(mOrderStatus, true)
    }

    override fun updateRecordsListView(list: List<DealerCarOrderItem>?, isPullDown: Boolean) {
        // With true, the adapter is cleared before adding. With false, a null list adds nothing,
        // but the adapter is still notified.
        if (isPullDown) {
            mDealerOrderAdapter.clear()
        }
        list?.run {
            mDealerOrderAdapter.addCollection(this)
        }
        mDealerOrderAdapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        prlOrder.completeRefresh()
    }

    @Subscribe
    fun onRefreshOrders(event: RefreshDealerCarOrdersEvent) {
        // Only a tab with an empty status filter reloads on this event; tabs with a filter ignore
        // it.
        if (TextUtils.isEmpty(mOrderStatus)) {
            mPresenter.loadOrders(mOrderStatus, true)
        }
    }

    @Subscribe
    fun onOrderDeleteEvent(event: DealerCarOrderItemDeleteEvent) {
        // Each registered tab gets this event; a tab whose adapter lacks the order leaves its list
        // as it is.
        mDealerOrderAdapter.removeOrderItem(event.orderNo)
    }

    @Subscribe
    fun onOrderUpdateEvent(event: DealerCarOrderItemUpdateEvent) {
        mDealerOrderAdapter.updateOrderItem(event.orderRecord)
    }

    @Subscribe
    fun onRefreshDealerCarOrdersEvent(event: RefreshDealerCarOrderListEvent) {
        // Above 20 rows, the current row count goes to the presenter's count-taking loadOrders,
        // not a plain first-page reload. For example, 35 rows call loadOrders(status, 35), while
        // 20 rows call loadOrders(status, true).
        if (mDealerOrderAdapter.itemCount > 20) {
            mPresenter.loadOrders(mOrderStatus, mDealerOrderAdapter.itemCount)
        } else {
            mPresenter.loadOrders(mOrderStatus, true)
        }
    }

    override fun onRefreshOrderRecords() {
        // Posted instead of reloading directly, so every registered tab, this one included, runs
        // onRefreshDealerCarOrdersEvent.
        EventBus.getDefault().post(RefreshDealerCarOrderListEvent())
    }

    class DealerOrderAdapter : BaseAdapter<DealerCarOrderItem>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_dealer_car_order
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
            var carImage: ImageView = view.findViewById(R.id.carImage)
            var orderStatus: TextView = view.findViewById(R.id.orderStatus)
            var carName: TextView = view.findViewById(R.id.carName)
            var carStyle: TextView = view.findViewById(R.id.carStyle)
            var guidePrice: TextView = view.findViewById(R.id.guidePrice)
            var userName: TextView = view.findViewById(R.id.userName)
            var btnDeleteOrder: Button = view.findViewById(R.id.btnDeleteOrder)
            var btnCallServer: Button = view.findViewById(R.id.btnCallServer)
            var btnOrderProgress: Button = view.findViewById(R.id.btnOrderProgress)
            var btnCancelOrder: Button = view.findViewById(R.id.btnCancelOrder)
            var btnAction: Button = view.findViewById(R.id.btnAction)
        }

        /**
         * A new ShowButtons is made on each bind, and all five buttons get their visibility from
         * it. This way a recycled holder never keeps the previous row's buttons. Each status
         * branch sets only the fields it needs, and the rest keep ShowButtons' own defaults.
         */
        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = oHolder as ViewHolder
            val item = getItem(position)
            // Series and colour are joined with one space, so "A" and "Red" give "A Red".
            holder.carName.text = item.carSeriesName + " " + item.carColor
            holder.carStyle.text = item.carStylingName

            ImageLoader.loadUrl(holder.itemView.context, holder.carImage, item.carImage)

            val showButtons = DealerCarOrderDetailsActivity.ShowButtons()
            // The label comes from the order status; for ARCHIVING it comes from the archive
            // status instead. Statuses not listed give an empty label. For example, BANK_AUDITED
            // shows "待支付" and makes btnCancelOrder visible.
            holder.orderStatus.text = when (item.orderStatus) {
                "CREATED" -> "审核中"
                "PRE_AUDITED" -> "待电审"
                "REJECT_USER_SIGNED" -> "已驳回"
                "AUDITED" -> "待终审"
                "REJECT_USER_AUDITED" -> {
                    showButtons.orderProgress = View.VISIBLE
                    showButtons.edtArchiveInfoText = "编辑资料"
                    "已驳回"
                }
                "REJECT_USER_BANK_AUDITED" -> {
                    showButtons.orderProgress = View.VISIBLE
                    showButtons.edtArchiveInfoText = "编辑资料"
                    "已驳回"
                }
                "BANK_AUDITED" -> {
                    showButtons.cancelOrder = View.VISIBLE
                    "待支付"
                }
                "SIGNED" -> {
                    showButtons.edtArchiveInfo = View.VISIBLE
                    "待放款"
                }
                "PAID" -> {
                    showButtons.edtArchiveInfo = View.VISIBLE
                    "待签约"
                }
                "PAYING" -> "支付中"
                "ARCHIVING" -> when (item.orderArchiveStatus) {
                    "SUBMITTED" -> "待确认"
                    "WAIT_FILL_ARCHIVE" -> {
                        showButtons.orderProgress = View.VISIBLE
                        showButtons.edtArchiveInfoText = "资料补充"
                        "待归档"
                    }
                    "FILL_ARCHIVED" -> {
                        showButtons.edtArchiveInfo = View.VISIBLE
                        "待确认"
                    }
                    "REJECT_FILL_ARCHIVED" -> {
                        showButtons.orderProgress = View.VISIBLE
                        showButtons.edtArchiveInfoText = "编辑资料"
                        "已驳回"
                    }
                    "REJECT_ARCHIVED" -> {
                        showButtons.orderProgress = View.VISIBLE
                        showButtons.edtArchiveInfoText = "编辑资料"
                        "已驳回"
                    }
                    // A null archive status is the state the click handler sends to
                    // navToAppendArchiveInfo, so here btnAction is shown with the "资料归档" text.
                    null -> {
                        showButtons.orderProgress = View.VISIBLE
                        showButtons.orderProgress = View.VISIBLE
                        showButtons.edtArchiveInfoText = "资料归档"
                        "待归档"
                    }
                    else -> ""
                }
                "TRADE_FINISHED" -> {
                    showButtons.edtArchiveInfo = View.VISIBLE
                    "已完成"
                }
                "FAIL_USER_PRE_AUDITED",
                "FAIL_USER_AUDITED",
                "FAIL_USER_BANK_AUDITED" -> {
                    showButtons.archiveInfo = View.VISIBLE
                    "已拒绝"
                }
                "CLOSED_DEALER" -> {
                    showButtons.archiveInfo = View.VISIBLE
                    "已取消"
                }
                "CLOSED_USER_PAID_OVERTIME" -> {
                    showButtons.archiveInfo = View.VISIBLE
                    "已关闭"
                }
                else -> ""
            }

            // Each button's visibility is read from one ShowButtons field: btnDeleteOrder from
            // archiveInfo, btnAction from orderProgress, and btnCancelOrder from cancelOrder.
            holder.btnDeleteOrder.visibility = showButtons.archiveInfo
            // Every button and the row share mOnItemClickListener; the click handler in initViews
            // tells them apart by view id.
            holder.btnDeleteOrder.setOnClickListener(mOnItemClickListener)

            holder.btnCallServer.visibility = showButtons.callServer
            holder.btnCallServer.setOnClickListener(mOnItemClickListener)

            holder.btnOrderProgress.visibility = showButtons.deleteOrder
            holder.btnOrderProgress.setOnClickListener(mOnItemClickListener)

            holder.btnCancelOrder.visibility = showButtons.cancelOrder
            holder.btnCancelOrder.setOnClickListener(mOnItemClickListener)

            holder.btnAction.visibility = showButtons.orderProgress
            holder.btnAction.setOnClickListener(mOnItemClickListener)
            // The button text comes from edtArchiveInfoText, which only the rejected and archiving
            // branches set.
            holder.btnAction.text = showButtons.edtArchiveInfoText

            // The price is shown in units of ten thousand, so carPrice 12.5 gives "指导价：12.5万".
            holder.guidePrice.text = "指导价：" + item.carPrice + "万"
            holder.userName.text = holder.itemView.context.getString(R.string.purchase_order_username, item.userName)

            holder.itemView.setOnClickListener(mOnItemClickListener)
        }

        /**
         * Set by the fragment in initViews right after the adapter is created; reading it earlier
         * throws.
         */
        lateinit var fragment: DealerCarOrderStatusFragment

        /**
         * Keeps the RecyclerView and makes this adapter its adapter; initViews calls it once.
         */
        fun bind(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            this.recyclerView.adapter = this
        }

        /**
         * Removes only the first row whose orderNo matches. The `return` leaves the whole method
         * right after removeAt, so the loop never continues over the changed list. With [A, B, C]
         * and B, index 1 is removed and notifyItemRemoved(1) runs.
         */
        fun removeOrderItem(orderNo: String) {
            mDataSet?.let {
                it.forEachIndexed { index, dealerCarOrderItem ->
                    if (dealerCarOrderItem?.orderNo == orderNo) {
                        it.removeAt(index)
                        notifyItemRemoved(index)
                        return
                    }
                }
            }
        }

        /**
         * Replaces the first matching row in place and passes the new item as the change payload.
         * If no row matches, nothing happens, so an update never adds a row.
         */
        fun updateOrderItem(item: DealerCarOrderItem) {
            mDataSet?.forEachIndexed { index, it ->
                if (it?.orderNo == item.orderNo) {
                    mDataSet?.set(index, item)
                    notifyItemChanged(index, item)
                    return
                }
            }
        }

        private lateinit var recyclerView: RecyclerView
    }

    override fun showNoDataView() {
        // Shows the base empty view, then moves its text to the top centre: side margins of
        // activity_vertical_margin and a top offset of dp_65.
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有购车订单")
        val vertMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val vertOffset = resources.getDimensionPixelSize(R.dimen.dp_65)
        (tvData.layoutParams as FrameLayout.LayoutParams).run {
            setMargins(vertMargin, vertOffset, vertMargin, 0)
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        hideContentView()
    }

    /**
     * Called by the presenter with data it has already fetched; editType 2 opens the credit image
     * screen in edit mode with the existing info.
     */
    override fun navToEditCreditInfoImages(orderNo: String, creditInfo: UploadCreditInfoImageResultSet) {
        val intent = Intent(context, CustomerCreditInfoImagesActivity::class.java).apply {
            putExtra("editType", 2)
            putExtra("orderNo", orderNo)
            putExtra("creditInfo", creditInfo)
        }
        startActivity(intent)
    }

    override fun navToEditArchiveInfo(orderNo: String, archiveInfo: ServerArchiveInfo) {
        // Same screen as navToAppendArchiveInfo, but with editType 2 and the server's archive info
        // already filled in.
        val intent = Intent(context, DealerCarOrderArchiveInfoActivity::class.java).apply {
            putExtra("orderNo", orderNo)
            putExtra("editType", 2)
            putExtra("archiveInfo", archiveInfo)
        }
        startActivity(intent)
    }

    override fun navToArchiveInfo(orderNo: String, archiveInfo: ServerArchiveInfo) {
        // Skipped when the fragment is detached, because the navigation needs a context.
        context?.run {
            Navigator.navToArchiveInfo(this, orderNo, archiveInfo)
        }
    }
}
