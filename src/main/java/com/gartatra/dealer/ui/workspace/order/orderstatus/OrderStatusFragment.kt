/*
 * Shows one status-filtered page of purchase orders in a pull-to-refresh list and turns taps on
 * each row's buttons into navigation, calls, toasts or confirmation dialogs. The presenter loads
 * pages into showRecords, and the nested OrderAdapter works out, from each record's order,
 * delivery and dispatch status, which bottom buttons a row shows. A confirmed dialog comes back
 * through onAlertButtonClick, whose tag picks the presenter call to make. A successful operation
 * posts an EventBus event that makes every registered instance reload, and other events remove or
 * replace single rows in place. The adapter and the fragment share the moreMenu popup, which the
 * fragment dismisses when its view is destroyed.
 */
package com.gartatra.dealer.ui.workspace.order.orderstatus

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.event.RefreshOrdersEvent
import com.gartatra.dealer.bean.order.OrderDeleteEvent
import com.gartatra.dealer.bean.order.OrderRecord
import com.gartatra.dealer.bean.order.OrderRecordUpdateEvent
import com.gartatra.dealer.bean.order.OrderShowButtons
import com.gartatra.dealer.bean.order.OrdersRefreshEvent
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderActivity
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.IosPopupWindow
import kotlinx.android.synthetic.main.fragment_order_status.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderStatusFragment : MVPBaseFragment<OrderStatusContract.View, OrderStatusPresenter>(), OrderStatusContract.View, AppAlertDialog.OnButtonClickListener {

    @State
    lateinit var mPageMemoHelper: PageMemoHelper

    /**
     * An empty string, set when no argument was given, marks the list with no status filter, which
     * is the only one that reacts to RefreshOrdersEvent.
     */
    private lateinit var orderStatus: String

    private lateinit var orderAdapter: OrderAdapter

    @State
    lateinit var mRecordList: ArrayList<OrderRecord>

    companion object {
        const val EXTRA_ORDER_STATUS = "orderStatus"

        // Uses the same key that onCreate reads back, so a fragment built here starts on the given
        // status filter.
        fun newInstance(orderStatus: String): OrderStatusFragment {
            val fragment = OrderStatusFragment()
            val bundle = Bundle()
            bundle.putString(OrderStatusFragment.EXTRA_ORDER_STATUS, orderStatus)
            fragment.arguments = bundle
            return fragment
        }

        // Builds the same argument bundle without creating the fragment, for callers that create
        // the instance themselves.
        fun createArgs(orderStatus: String): Bundle {
            val args = Bundle()
            args.putString(EXTRA_ORDER_STATUS, orderStatus)
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state takes priority over the arguments, since onSaveInstanceState always writes
        // this key.
        if (savedInstanceState != null) {
            orderStatus = savedInstanceState.getString(EXTRA_ORDER_STATUS)
        } else {
            // A missing arguments bundle or key falls back to "", which is the unfiltered list.
            orderStatus = arguments?.getString(EXTRA_ORDER_STATUS) ?: ""
            mPageMemoHelper = PageMemoHelper()
            mRecordList = ArrayList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_ORDER_STATUS, orderStatus)
        super.onSaveInstanceState(outState)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_status
    }

    override fun createPresenter(): OrderStatusPresenter {
        return OrderStatusPresenter()
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroyView. The first
     * fetch passes true, which loads from the first page and clears the adapter in showRecords.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        mPresenter.pageMemoHelper = mPageMemoHelper
        mPresenter.fetchOrderListByType(orderStatus, true)
    }

    /**
     * Builds the adapter with one shared click listener: onItemClick switches on the tapped view's
     * id, and any id not listed, such as the row itself, opens the order detail.
     */
    override fun initViews() {
        super.initViews()

        // run executes with the adapter as receiver, so getItem, fragment and attachRecyclerView
        // below refer to the adapter, and the trailing this returns it.
        orderAdapter = OrderAdapter().run {
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrderList) {
                override fun onItemClick(view: View, position: Int) {
                    // A detached fragment has no context, so the tap is dropped instead of
                    // starting navigation.
                    val ctx = context ?: return
                    // Position -1 is skipped before getItem is called, the same guard showMore
                    // uses.
                    if(position == -1) return
                    val record = getItem(position)
                    when (view.id) {
                        R.id.btnOrderProgress -> {
                            Navigator.toOrderProgress(ctx, record.orderNo)
                        }
                        // A record whose isDispatch is false gets the apply dialog. Otherwise only
                        // a COMMITED dispatch with a non-empty dispatchId opens the cancel dialog,
                        // a COMMITED one with no id does nothing, and any other status shows a
                        // toast. Each dialog carries the record as extra data, and its tag is the
                        // key onAlertButtonClick switches on.
                        R.id.btnDispatch -> {
                            if (isDispatchAvailable(record)) {
                                val dialog = AppAlertDialog.newInstance("提示", "确定门店无现车，需要平台进行车辆调度？", record)
                                dialog.setContentGravity(Gravity.NO_GRAVITY)
                                dialog.show(childFragmentManager, "applyDispatch")
                                dialog.setOnButtonClickListener(this@OrderStatusFragment)
                            } else {
                                if (record.dispatchStatus == "COMMITED") {
                                    if (!record.dispatchId.isNullOrEmpty()) {
                                        val dialog = AppAlertDialog.newInstance("提示", "确定取消调车申请？取消后平台将不再给你调车！", record)
                                        dialog.setContentGravity(Gravity.NO_GRAVITY)
                                        dialog.show(childFragmentManager, "cancelDispatch")
                                        dialog.setOnButtonClickListener(this@OrderStatusFragment)
                                    }
                                } else {
                                    ToastUtils.showToast("申请通过正在为您发车，不可取消！")
                                }
                            }

                        }
                        R.id.btnCallServer -> {
                            val telphone = record.userPhone
                            Navigator.callPhone(ctx, telphone)
                        }
                        // The first argument to toDelivery is a mode: 0 when no delivery record
                        // exists yet, 1 for AUDIT_CREATED and 2 for AUDIT_FAILED. For example,
                        // deliveryStatus null with dispatchStatus RECEIVED and isDispatch true
                        // calls toDelivery(ctx, 0, orderNo, true).
                        R.id.btnDelivery -> {
                            val isDispatch = !isDispatchAvailable(record)
                            val deliveryStatus = record.orderDeliveryStatus
                            val orderNo = record.orderNo
                            // With no delivery record yet, the dispatch state decides. While a
                            // dispatch is in progress only a toast is shown. REJECT, CANCELED or
                            // no dispatch opens the form with the dispatch flag forced to false,
                            // and any other dispatch status does nothing.
                            if (deliveryStatus == null) {
                                when (record.dispatchStatus) {
                                    "COMMITED", "DISPATCH", "DELIVERY" -> {
                                        ToastUtils.showToast("车辆正在调配中，请待车辆签收到再交车！")
                                    }
                                    "RECEIVED" -> {
                                        Navigator.toDelivery(ctx, 0, orderNo, isDispatch)
                                    }
                                    "REJECT", "CANCELED", null -> {
                                        Navigator.toDelivery(ctx, 0, orderNo, false)
                                    }
                                }
                            } else {
                                // Delivery statuses other than these two fall through the when, so
                                // the tap does nothing.
                                when (deliveryStatus) {
                                    "AUDIT_CREATED" -> {
                                        Navigator.toDelivery(ctx, 1, orderNo, isDispatch)
                                    }
                                    "AUDIT_FAILED" -> {
                                        Navigator.toDelivery(ctx, 2, orderNo, isDispatch)
                                    }
                                }
                            }
                        }
                        // Unlike the other dialogs, this one keeps the dialog's default content
                        // gravity.
                        R.id.btnDeleteOrder -> {
                            val dialog = AppAlertDialog.newInstance("提示", "确定需要删除该订单？", record)
                            dialog.show(childFragmentManager, "deleteOrder")
                            dialog.setOnButtonClickListener(this@OrderStatusFragment)
                        }
                        R.id.btnCancelOrder -> {
                            val dialog = AppAlertDialog.newInstance("取消提示", "确定需要取消将该购车订单？取消后将不可恢复！", record)
                            dialog.setContentGravity(Gravity.NO_GRAVITY)
                            dialog.show(childFragmentManager, "cancelOrder")
                            dialog.setOnButtonClickListener(this@OrderStatusFragment)
                        }
                        else -> {
                            Navigator.toOrderDetail(ctx, record.orderNo)
                        }
                    }
                }
            })
            // The adapter reads this back in showMore to reach the fragment's context and its
            // shared moreMenu.
            fragment = this@OrderStatusFragment
            attachRecyclerView(rcvOrderList)
            // The divider is added only while a context is available. Each call of initViews adds
            // another decoration to the same RecyclerView.
            context?.also {
                val spacing = DividerDecoration(it, LinearLayoutManager.VERTICAL, R.color.divider_line_color)
                spacing.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
                rcvOrderList.addItemDecoration(spacing)
            }
            this
        }

        // Pull down reloads from the first page and replaces the list, while pull up passes false
        // so the next page is appended in showRecords.
        prlOrder.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchOrderListByType(orderStatus, true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchOrderListByType(orderStatus, false)
            }
        })
    }

    /**
     * Every button dismisses the dialog, but only the enter button triggers an action. Because the
     * dialog's tag was set by show in the click handler, it routes the request back to the
     * matching presenter call, with the record taken back out of extraData.
     */
    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        // dismissAllowingStateLoss is used so the dismiss does not throw if the state has already
        // been saved.
        dialog?.dismissAllowingStateLoss()
        if (view?.id == AppAlertDialog.BUTTON_ENTER && dialog != null) {
            when (dialog.tag) {
                "deleteOrder" -> {
                    val record = dialog.extraData as? OrderRecord
                    if (record != null) {
                        mPresenter.deleteOrder(record.orderNo)
                    }
                }
                "cancelOrder" -> {
                    val record = dialog.extraData as? OrderRecord
                    if (record != null) {
                        mPresenter.closeOrder(record.orderNo)
                    }
                }
                "applyDispatch" -> {
                    val record = dialog.extraData as? OrderRecord
                    if (record != null) {
                        mPresenter.applyForDispatch(record.orderNo)
                    }
                }
                "cancelDispatch" -> {
                    // The dispatchId is checked again here, because only a non-empty id can be
                    // sent to cancelDispatch.
                    val record = dialog.extraData as? OrderRecord
                    val dispatchId = record?.dispatchId
                    if (dispatchId != null && dispatchId.isNotEmpty()) {
                        mPresenter.cancelDispatch(dispatchId)
                    }
                }
            }
        }
    }

    /**
     * True only for a non-null record whose isDispatch is false, meaning a dispatch may still be
     * applied for; the adapter keeps an identical copy.
     */
    private fun isDispatchAvailable(record: OrderRecord?): Boolean {
        return record != null && !record.isDispatch
    }

    /**
     * Written by the adapter's showMore, so at most one popup created there is open at a time.
     */
    private var moreMenu: IosPopupWindow? = null
    /**
     * The popup is dismissed and the EventBus subscription removed before the view goes away, so
     * no event callback touches orderAdapter or prlOrder after this point.
     */
    override fun onDestroyView() {
        moreMenu?.also { it.dismiss() }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Holds the order rows for one list and applies per-status button rules. The fragment and
     * recyclerView fields are lateinit, so attachRecyclerView and the fragment assignment must
     * happen before a "more" tap reaches showMore.
     */
    class OrderAdapter : BaseAdapter<OrderRecord>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_car_order
        }

        override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(view)
        }

        /**
         * Rebinds every field on each call, so a recycled holder never keeps another row's text.
         */
        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            oHolder as ViewHolder
            val record = getItem(position)
            oHolder.carName.text = "${record.carSeriesName} ${record.carColor}"
            oHolder.carStyle.text = record.carStylingName
            ImageLoader.loadUrl(oHolder.itemView.context, oHolder.carImage, record.carImage)
            oHolder.orderStatusText.visibility = View.VISIBLE
            // The status label is the text from PurchaseOrderActivity.getStatusText with a
            // trailing ">".
            oHolder.orderStatusText.text = "${PurchaseOrderActivity.getStatusText(record.orderStatus)}>"
            oHolder.guidePrice.text = "指导价：${record.carPrice}万"
            oHolder.userName.text = oHolder.itemView.context.getString(R.string.purchase_order_username, record.userName)
            // The same listener object handles the row and all its buttons, telling them apart by
            // view id.
            oHolder.itemView.setOnClickListener(mOnItemClickListener)
            setBottomButtons(oHolder, record)
            // This assignment replaces the shared listener that setBottomButtons put on btnMore
            // one line earlier, so a "more" tap opens the popup rather than reaching onItemClick.
            oHolder.btnMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v != null) {
                        showMore(v)
                    }
                }
            })
        }

        /**
         * Keeps the RecyclerView that showMore needs to map a tapped view back to its adapter
         * position.
         */
        fun attachRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            this.recyclerView.adapter = this
        }

        private lateinit var recyclerView: RecyclerView

        lateinit var fragment: OrderStatusFragment

        /**
         * Closes any popup that is already open before creating a new one anchored under the
         * tapped button. The call-server action looks up the fragment's context when it is tapped,
         * so nothing is called once the fragment is detached.
         */
        private fun showMore(view: View) {
            val position = BaseAdapter.getViewItemPosition(recyclerView, view)
            if (position != -1) {
                val record = getItem(position)
                fragment.moreMenu?.also {
                    it.dismiss()
                }
                val context = view.context
                fragment.moreMenu = IosPopupWindow(context)
                fragment.moreMenu?.onCallServerListener = object : IosPopupWindow.OnCallServerListener {
                    override fun onCallServer() {
                        fragment.context?.also { context ->
                            val telphone = record.userPhone
                            Navigator.callPhone(context, telphone)
                        }
                    }
                }
                fragment.moreMenu?.showAsDropDown(view)
            }
        }

        /**
         * Works out every button's visibility in a fresh OrderShowButtons and writes all seven at
         * the end. An orderStatus that is null or matches no branch keeps that object's default
         * values.
         */
        private fun setBottomButtons(holder: ViewHolder, record: OrderRecord) {
            val showButtons = OrderShowButtons()
            // Listeners are reattached on every bind because holders are recycled between records.
            holder.btnDeleteOrder.setOnClickListener(mOnItemClickListener)
            holder.btnCallServer.setOnClickListener(mOnItemClickListener)
            holder.btnMore.setOnClickListener(mOnItemClickListener)
            holder.btnOrderProgress.setOnClickListener(mOnItemClickListener)
            holder.btnCancelOrder.setOnClickListener(mOnItemClickListener)
            holder.btnDelivery.setOnClickListener(mOnItemClickListener)
            holder.btnDispatch.setOnClickListener(mOnItemClickListener)
            val orderStatus = record.orderStatus
            if (orderStatus != null) {
                // For example, AUDITED sets cancelOrder visible first, and showOnlyButtons leaves
                // that field alone, so the row shows call-server, progress and cancel. A closed or
                // failed status passes true, so a leader also sees delete.
                when (orderStatus) {
                    "CREATED", "CERTIFIED", "PRE_AUDITED", "CAR_RECEIVED", "CONFIRM_CAR_RECEIVED",
                    "REFUNDED", "FAIL_DELIVERED_AUDITED" -> {
                        showOnlyButtons(showButtons, false)
                    }
                    "PAYING" -> {
                        showOnlyButtons(showButtons, false)
                    }
                    "AUDITED" -> {
                        showButtons.cancelOrderVisibility = View.VISIBLE
                        showOnlyButtons(showButtons, false)
                    }
                    "PAID" -> {
                        // PAID starts with delivery and more visible, then the delivery status
                        // below overrides individual buttons.
                        showButtons.deliveryVisibility = View.VISIBLE
                        showButtons.moreVisibility = View.VISIBLE
                        showButtons.callServerVisibility = View.GONE
                        showButtons.deleteOrderVisibility = View.GONE
                        // When there is no delivery record yet, both the dispatch and delivery
                        // buttons show. The dispatch button's label and style depend on whether a
                        // dispatch can still be applied for.
                        when (record.orderDeliveryStatus) {
                            null -> {
                                showButtons.dispatchVisibility = View.VISIBLE
                                if (isDispatchAvailable(record)) {
                                    holder.btnDispatch.text = "申请调车"
                                    holder.btnDispatch.setTextColor(Color.parseColor("#FF5F00"))
                                    holder.btnDispatch.setBackgroundResource(R.drawable.btn_order_bottom_round_ff5f00)
                                } else {
                                    holder.btnDispatch.text = "取消调车"
                                    // Only a COMMITED dispatch keeps the orange style for
                                    // cancelling; any other status is styled grey, matching the
                                    // click handler, which allows the cancel dialog only for
                                    // COMMITED.
                                    when (record.dispatchStatus) {
                                        "COMMITED" -> {
                                            holder.btnDispatch.setTextColor(Color.parseColor("#FF5F00"))
                                            holder.btnDispatch.setBackgroundResource(R.drawable.btn_order_item_round_ff5f00)
                                        }
                                        else -> {
                                            holder.btnDispatch.setTextColor(Color.parseColor("#8C8C8C"))
                                            holder.btnDispatch.setBackgroundResource(R.drawable.btn_order_item_round_gray)
                                        }
                                    }
                                }

                                holder.btnDelivery.text = holder.itemView.context.getText(R.string.btn_delivery_car_text_delivery)
                                showButtons.deliveryVisibility = View.VISIBLE
                            }
                            "AUDIT_PASSED", "AUDIT_REJECTED" -> {
                                // Each delivery status here sets its own visibilities, so the text
                                // of a hidden delivery button does not matter.
                                showButtons.moreVisibility = View.GONE
                                showButtons.deliveryVisibility = View.GONE
                                showButtons.dispatchVisibility = View.GONE
                                showButtons.callServerVisibility = View.VISIBLE
                            }
                            "AUDIT_CREATED" -> {
                                showButtons.moreVisibility = View.GONE
                                showButtons.dispatchVisibility = View.GONE
                                showButtons.callServerVisibility = View.VISIBLE
                                holder.btnDelivery.text = holder.itemView.context.getText(R.string.btn_delivery_car_text_view_info)
                                showButtons.deliveryVisibility = View.VISIBLE
                            }
                            "AUDIT_FAILED" -> {
                                showButtons.moreVisibility = View.GONE
                                showButtons.dispatchVisibility = View.GONE
                                showButtons.callServerVisibility = View.VISIBLE
                                showButtons.deliveryVisibility = View.VISIBLE
                                holder.btnDelivery.text = holder.itemView.context.getText(R.string.btn_delivery_car_text_edit)
                            }
                            else -> {
                                showButtons.moreVisibility = View.GONE
                                showButtons.deliveryVisibility = View.GONE
                                showButtons.dispatchVisibility = View.GONE
                                showButtons.callServerVisibility = View.VISIBLE
                            }
                        }
                    }
                    "CLOSED_USER_CERTIFIED_OVERTIME", "FAIL_USER_CERTIFIED", "FAIL_USER_AUDITED", "CLOSED_DEALER",
                    "CLOSED_USER_PAID_OVERTIME", "FAIL_USER_PRE_AUDITED" -> {
                        showOnlyButtons(showButtons, true)
                    }
                }
            }
            // Every visibility is written on every bind, so a recycled holder never shows a button
            // left over from an earlier record.
            holder.btnDispatch.visibility = showButtons.dispatchVisibility
            holder.btnMore.visibility = showButtons.moreVisibility
            holder.btnCancelOrder.visibility = showButtons.cancelOrderVisibility
            holder.btnDeleteOrder.visibility = showButtons.deleteOrderVisibility
            holder.btnCallServer.visibility = showButtons.callServerVisibility
            holder.btnOrderProgress.visibility = showButtons.orderProgressVisibility
            holder.btnDelivery.visibility = showButtons.deliveryVisibility
        }

        private fun isDispatchAvailable(record: OrderRecord?): Boolean {
            return record != null && !record.isDispatch
        }

        /**
         * Shows call-server and progress and hides dispatch and delivery. Delete appears only when
         * the caller asks for it and the current user's isLeader is true, so a null userInfo hides
         * it. The more and cancel-order fields are left as the caller set them.
         */
        private fun showOnlyButtons(showButtons: OrderShowButtons, showDeleteOrder: Boolean) {
            showButtons.callServerVisibility = View.VISIBLE
            showButtons.orderProgressVisibility = View.VISIBLE
            if (showDeleteOrder && UserInfoManager.userInfo()?.isLeader == true) {
                showButtons.deleteOrderVisibility = View.VISIBLE
            } else {
                showButtons.deleteOrderVisibility = View.GONE
            }
            showButtons.dispatchVisibility = View.GONE
            showButtons.deliveryVisibility = View.GONE
        }

        /**
         * Removes only the first record with a matching orderNo, and does nothing if none matches
         * or the data set is null.
         */
        fun removeOrderItem(orderNo: String) {
            mDataSet?.forEachIndexed { index, record ->
                if (record?.orderNo == orderNo) {
                    // The return right after removeAt leaves removeOrderItem itself, since
                    // forEachIndexed is inline. This means iteration never goes on over the list
                    // after it has shifted.
                    mDataSet.removeAt(index)
                    notifyItemRemoved(index)
                    return
                }
            }
        }

        /**
         * Replaces the first record with the same orderNo in place and refreshes only that row. A
         * record that is not loaded is ignored.
         */
        fun updateOrderItem(orderRecord: OrderRecord) {
            mDataSet?.forEachIndexed { index, record ->
                if (record?.orderNo == orderRecord.orderNo) {
                    mDataSet[index] = orderRecord
                    notifyItemChanged(index, orderRecord)
                    return
                }
            }
        }

        /**
         * The views are looked up once per holder, so binding only assigns values.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var carImage: ImageView
            var orderStatusText: TextView
            var carName: TextView
            var carStyle: TextView
            var guidePrice: TextView
            var userName: TextView
            var btnDeleteOrder: Button
            var btnCallServer: Button
            var btnMore: Button
            var btnOrderProgress: Button
            var btnCancelOrder: Button
            var btnDelivery: Button
            var btnDispatch: Button

            init {
                carImage = itemView.findViewById(R.id.carImage)
                orderStatusText = itemView.findViewById(R.id.orderStatus)
                carName = itemView.findViewById(R.id.carName)
                carStyle = itemView.findViewById(R.id.carStyle)
                guidePrice = itemView.findViewById(R.id.guidePrice)
                userName = itemView.findViewById(R.id.userName)
                btnDeleteOrder = itemView.findViewById(R.id.btnDeleteOrder)
                btnCallServer = itemView.findViewById(R.id.btnCallServer)
                btnMore = itemView.findViewById(R.id.btnMore)
                btnOrderProgress = itemView.findViewById(R.id.btnOrderProgress)
                btnCancelOrder = itemView.findViewById(R.id.btnCancelOrder)
                btnDelivery = itemView.findViewById(R.id.btnDelivery)
                btnDispatch = itemView.findViewById(R.id.btnDispatch)
            }
        }
    }


    /**
     * Reloads the list from the first page, as the initial load does.
     */
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchOrderListByType(orderStatus, true)
    }

    /**
     * A refresh clears the old rows before adding the new ones. For example, a refresh with a null
     * list leaves the adapter empty, while a load-more with three records appends them after the
     * existing rows.
     */
    override fun showRecords(recordList: List<OrderRecord>?, isRefresh: Boolean) {
        if (isRefresh) {
            orderAdapter.clear()
        }
        if (recordList != null) {
            orderAdapter.addCollection(recordList)
        }
        orderAdapter.notifyDataSetChanged()
    }

    /**
     * Ends the pull-to-refresh indicator; this is needed for both pull directions.
     */
    override fun dismissRefresh() {
        prlOrder.completeRefresh()
    }

    @Subscribe
    fun onRefreshOrders(refreshOrdersEvent: RefreshOrdersEvent) {
        // Only the list without a status filter reloads on this event
        if (TextUtils.isEmpty(orderStatus)) {
            mPresenter.fetchOrderListByType(orderStatus, true)
        }
    }

    /**
     * Removes the row without a reload, so the rows' positions and the loaded count stay in step
     * with the deletion.
     */
    @Subscribe
    fun onOrderDeleteEvent(orderDeleteEvent: OrderDeleteEvent) {
        orderAdapter.removeOrderItem(orderDeleteEvent.orderNo)
    }

    @Subscribe
    fun onOrderUpdateEvent(orderRecordUpdateEvent: OrderRecordUpdateEvent) {
        orderAdapter.updateOrderItem(orderRecordUpdateEvent.orderRecord)
    }

    /**
     * With more than 20 rows loaded, refreshOrderRecords is given the current count so that the
     * same number of rows can be reloaded. With 20 or fewer, the list reloads from the first page.
     * For example, 35 rows triggers refreshOrderRecords(orderStatus, 35), but 12 triggers a
     * first-page fetch.
     */
    @Subscribe
    fun onRefreshOrdersEvent(event: OrdersRefreshEvent) {
        if (orderAdapter.itemCount > 20) {
            mPresenter.refreshOrderRecords(orderStatus, orderAdapter.itemCount)
        } else {
            mPresenter.fetchOrderListByType(orderStatus, true)
        }
    }

    /**
     * EventBus sends this event to every registered subscriber, so this fragment and the other
     * registered order lists all refresh through onRefreshOrdersEvent.
     */
    override fun onOperationSucceeded() {
        EventBus.getDefault().post(OrdersRefreshEvent())
    }

    /**
     * tvData's layout params must be FrameLayout.LayoutParams, or the cast throws. The horizontal
     * margins reuse the activity_vertical_margin dimension, and the message is pinned to the top
     * centre, dp_65 below the top edge.
     */
    override fun showEmpty() {
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有购车订单")
        val marginHorizontal = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val marginTop = resources.getDimensionPixelSize(R.dimen.dp_65)
        (tvData.layoutParams as FrameLayout.LayoutParams).run {
            setMargins(marginHorizontal, marginTop, marginHorizontal, 0)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        // The order list is hidden, so only the empty-state view stays on screen.
        hideContentView()
    }
}
