/*
 * Shows a customer's delivery orders as a list, first filled from records passed in the launching
 * intent and later refreshed through the presenter. On a fresh start the search word and records
 * come from intent extras. After a restore, the @State fields hold the word and list, and the
 * presenter is asked to search again. Search results arrive through updateRecordsListView, which
 * either replaces the adapter contents or shows an empty-state view. Tapping a row opens that
 * order's detail by its order number.
 */
package com.gartatra.dealer.ui.workspace.delivery

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.order.OrderRecord
import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_search_customer_orders_result.*

class CustomerDeliveryOrdersActivity : MVPTitleBarActivity<CustomerDeliveryOrdersContract.View, CustomerDeliveryOrdersPresenter>(), CustomerDeliveryOrdersContract.View {

    private lateinit var mOrderAdapter: OrderAdapter
    // Handed to the adapter as its data set in initViews, so it must be assigned before initViews
    // runs or the lateinit access throws.
    @State
    lateinit var mRecordList: ArrayList<OrderRecord>
    // The query reused for every presenter search, both after a restore and in onSituationData.
    @State
    lateinit var mSearchWord: String

    companion object {
        const val EXTRA_SEARCH_WORD = "searchWord"
        const val EXTRA_SEARCH_RECORDS = "searchRecords"
    }

    override fun getLayout() = R.layout.activity_search_customer_orders_result

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        setTitle("客户订单")
        // Only a fresh start reads the fields from the intent; after a restore they are left as
        // @State holds them.
        if (savedInstanceState == null) {
            mSearchWord = intent.getStringExtra(EXTRA_SEARCH_WORD)
            mRecordList = ArrayList()
        }
        initViews()
        // Must run after initViews because updateRecordsListView uses mOrderAdapter; a missing
        // extra or null records leads to the empty-state view.
        if (savedInstanceState == null) {
            updateRecordsListView(intent.getParcelableExtra<OrderRecords>(EXTRA_SEARCH_RECORDS)?.records)
        }
        // After a restore the intent records are not reapplied; a new search fetches the list
        // instead.
        if (savedInstanceState != null) {
            mPresenter.searchOrdersByCustomer(mSearchWord)
        }
    }

    // Repeats the same customer search whenever the base activity calls this hook.
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.searchOrdersByCustomer(mSearchWord)
    }

    override fun createPresenter(): CustomerDeliveryOrdersPresenter {
        return CustomerDeliveryOrdersPresenter()
    }

    private fun initViews() {
        mOrderAdapter = OrderAdapter().apply {
            setDataSet(mRecordList)
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrderList) {
                override fun onItemClick(v: View, position: Int) {
                    // -1 is RecyclerView's no-position value, so a tap on a row without an adapter
                    // position opens nothing.
                    if (position != -1) {
                        Navigator.openOrderDetail(this@CustomerDeliveryOrdersActivity, mOrderAdapter.getItem(position).orderNo)
                    }
                }
            })
        }
        // With both pull directions off, the list changes only through search results.
        prlOrder.setPullUpRefreshEnabled(false)
        prlOrder.setPullDownRefreshEnabled(false)
        rcvOrderList.adapter = mOrderAdapter
        val divider = DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.divider_line_color)
        divider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvOrderList.addItemDecoration(divider)
    }

    // Clears first, so each call replaces the rows rather than appending. A null or empty list
    // gives size 0 and the empty-state view, while a list of 3 records is added and loading
    // completes. notifyDataSetChanged runs on both branches, so a cleared list is redrawn too.
    override fun updateRecordsListView(list: List<OrderRecord>?) {
        mOrderAdapter.clear()
        if ((list?.size ?: 0) > 0) {
            mOrderAdapter.addCollection(list!!)
            completeLoading()
        } else {
            showNoDataView()
        }
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        prlOrder.completeRefresh()
    }

    // After the base empty view is shown, its text is pinned near the top using the dp_65
    // dimension and centred horizontally, with activity_vertical_margin on both sides; then the
    // content view is hidden.
    override fun showNoDataView() {
        showNoDataView(R.mipmap.ic_promotion_records_default, "您当前暂无需要交车的订单")
        val margin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val marginTop = resources.getDimensionPixelSize(R.dimen.dp_65)
        val tvDataParams = tvData.layoutParams as FrameLayout.LayoutParams
        tvDataParams.setMargins(margin, marginTop, margin, 0)
        tvDataParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        hideContentView()
    }

    class OrderAdapter : BaseAdapter<OrderRecord>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_customer_car_order

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because newViewHolder only ever creates this ViewHolder type.
            val holder = oHolder as ViewHolder
            val item = getItem(position)
            // For example, series "X" and colour "White" give "X White".
            holder.carName.text = item.carSeriesName + " " + item.carColor
            holder.carStyle.text = item.carStylingName
            ImageLoader.loadUrl(holder.itemView.context, holder.carImage, item.carImage)
            holder.orderStatus.visibility = View.VISIBLE
            // Status code "PAID" is shown as "待交车>".
            holder.orderStatus.text = getStatusText(item.orderStatus) + ">"
            holder.guidePrice.text = "指导价：" + item.carPrice + "万"
            holder.userName.text = holder.itemView.context.getString(R.string.purchase_order_username, item.userName)
            holder.itemView.setOnClickListener(mOnItemClickListener)
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }

        // Maps an order status code to its display label.
        private fun getStatusText(status: String?): String {
            // Any code not listed, null included, falls back to the same label as CREATED; several
            // closed and failed codes share one label.
            return when (status) {
                "CREATED" -> "待提交"
                "PAID" -> "待交车"
                "CLOSED_DEALER" -> "已关闭"
                "CAR_RECEIVED" -> "待确认"
                "CONFIRM_CAR_RECEIVED" -> "已交车"
                "CLOSED_USER_PAID_OVERTIME" -> "已关闭"
                "CLOSED_USER_CERTIFIED_OVERTIME" -> "已关闭"
                "FAIL_USER_PRE_AUDITED" -> "已驳回"
                "FAIL_USER_AUDITED" -> "已驳回"
                "FAIL_USER_CERTIFIED" -> "已驳回"
                "PAYING" -> "支付中"
                "AUDITED" -> "待支付"
                "PRE_AUDITED" -> "待回电"
                else -> "待提交"
            }
        }

        /**
         * Looks up the row's views once when the holder is created, so binding does not search the
         * view hierarchy each time.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var carImage: ImageView = view.findViewById(R.id.carImage)
            var orderStatus: TextView = view.findViewById(R.id.orderStatus)
            var carName: TextView = view.findViewById(R.id.carName)
            var carStyle: TextView = view.findViewById(R.id.carStyle)
            var guidePrice: TextView = view.findViewById(R.id.guidePrice)
            var userName: TextView = view.findViewById(R.id.userName)
        }
    }
}
