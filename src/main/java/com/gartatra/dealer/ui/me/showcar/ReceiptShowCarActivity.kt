/*
 * Shows a pull-to-refresh list of show-car application records and opens a record's detail screen
 * when a row is tapped. initViews builds the adapter and the divider and wires pull-down and
 * pull-up to fetchRecords(true) and fetchRecords(false). It then starts a pull-down load, and
 * onSituationData repeats that load. Results come back through the view callbacks: updateListView
 * fills or extends the adapter, showDefaultView and hideDefaultView toggle the empty placeholder,
 * and completePullRefresh ends the refresh gesture.
 */
package com.gartatra.dealer.ui.me.showcar

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.showcar.ShowCarRecords
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.ViewHolder
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_receipt_show_car.*

class ReceiptShowCarActivity : MVPTitleBarActivity<ReceiptShowCarContract.View, ReceiptShowCarPresenter>(), ReceiptShowCarContract.View {

    override fun createPresenter(): ReceiptShowCarPresenter {
        return ReceiptShowCarPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_receipt_show_car
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("选择申请的车辆")
        initViews()
    }

    private fun initViews() {
        // mOrderAdapter is lateinit, so it must be assigned here before the click listener, the
        // RecyclerView or updateListView use it.
        mOrderAdapter = OrderAdapter()

        mOrderAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvDataList) {
            override fun onItemClick(view: View?, position: Int) {
                // Negative positions are ignored, so getItem is only called with a non-negative
                // index.
                if (position >= 0) {
                    context?.let {
                        val data = mOrderAdapter.getItem(position)
                        // Only the tapped record's id is passed to the navigator.
                        Navigator.openShowCarRecord(it, data.id)
                    }
                }
            }
        })

        rcvDataList.adapter = mOrderAdapter

        // The divider is added only when a context is available, and its height comes from the
        // divider_line_height dimension.
        context?.let {
            val decoration = DividerDecoration(it, DividerItemDecoration.VERTICAL, R.color.divider_line_color)
            decoration.height = resources.getDimensionPixelSize(R.dimen.divider_line_height)
            rcvDataList.addItemDecoration(decoration)
        }

        prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(layout: PullToRefreshLayout?) {
                mPresenter.fetchRecords(true)
            }

            override fun onPullUpToRefresh(layout: PullToRefreshLayout?) {
                mPresenter.fetchRecords(false)
            }

        })

        // The first load is a pull-down, so updateListView clears the adapter before adding rows.
        mPresenter.fetchRecords(true)
    }

    override fun onSituationData() {
        super.onSituationData()

        // Reloads from a pull-down, replacing whatever rows the list currently holds.
        mPresenter.fetchRecords(true)
    }

    override fun completePullRefresh() {
        prlContent.completeRefresh()
    }

    // With 20 rows shown, a pull-up delivering 20 records gives 40 rows, while a pull-down
    // delivering 20 gives 20 rows.
    override fun updateListView(records: List<ShowCarRecords.Record>, isPullDown: Boolean) {
        if (isPullDown) {
            mOrderAdapter.clear()
        }

        mOrderAdapter.addCollection(records)
        // The whole list is redrawn after every update, not just the inserted range.
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun showDefaultView() {
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有展车申请记录")

        val margin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val topMargin = resources.getDimensionPixelSize(R.dimen.dp_65)
        // The cast assumes tvData sits in a FrameLayout; any other parent would throw
        // ClassCastException here.
        val layoutParams = tvData.layoutParams as FrameLayout.LayoutParams
        // The message is top-centred with side margins and a dp_65 top offset, then the list
        // content is hidden.
        layoutParams.setMargins(margin, topMargin, margin, 0)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        hideContentView()
    }

    override fun hideDefaultView() {
        // Also ends the loading state, so a non-empty page leaves neither placeholder nor loading
        // indicator visible.
        hideNoData()
        completeLoading()
    }

    private lateinit var mOrderAdapter: OrderAdapter

    // Binds each record's image, series name, name, guide price and status name into
    // item_show_car_order.
    private class OrderAdapter : BaseAdapter<ShowCarRecords.Record>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_show_car_order
        }

        override fun newViewHolder(itemView: View, viewType: Int): ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = getItem(position)
            holder.itemView.context.let {
                // Views are looked up with findViewById on every bind rather than cached in the
                // holder.
                val image = holder.itemView.findViewById<View>(R.id.carImage) as ImageView
                ImageLoader.loadUrl(it, image, data.image)
                val model = holder.itemView.findViewById<View>(R.id.carName) as TextView
                model.text = data.carSeriesName
                val name = holder.itemView.findViewById<View>(R.id.carDesc) as TextView
                name.text = data.name

                val price = holder.itemView.findViewById<View>(R.id.carPrice) as TextView
                // The price text comes from the car_model_price string resource formatted with
                // guidePrice.
                price.text = holder.itemView.resources.getString(R.string.car_model_price, data.guidePrice)

                val stateText = holder.itemView.findViewById<View>(R.id.tv_state) as TextView
                // The status label is made visible on every bind, whatever the record holds.
                stateText.visibility = View.VISIBLE
                stateText.text = data.statusName

                // Each bind attaches the adapter's mOnItemClickListener to the whole row.
                holder.itemView.setOnClickListener(mOnItemClickListener)
            }
        }
    }
}
