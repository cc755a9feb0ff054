/*
 * Shows a pull-to-refresh list of show-car application records for one order status, loading them
 * through OrdersPresenter and drawing them with the nested OrderAdapter. The status is read from
 * the fragment arguments on first creation and kept across recreation by the @State field. Each
 * fetch passes that status plus a flag: true restarts the list (first load, situation reload,
 * pull-down) and false appends the next batch (pull-up). The presenter answers through
 * updateListView, completePullRefresh and the default-view callbacks, and tapping a row opens the
 * detail screen for that record's id.
 */
package com.gartatra.dealer.ui.me.showcar

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.showcar.ShowCarRecords
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_show_car_orders.*
import kotlinx.android.synthetic.main.item_show_car_order.view.*

class OrdersFragment : MVPBaseFragment<OrdersContract.View, OrdersPresenter>(), OrdersContract.View {

    // Restored by the state library when the fragment is recreated, which is why onCreate reads
    // arguments only when savedState is null; a missing argument gives an empty string.
    @State lateinit var mOrderStatus: String

    private lateinit var mOrderAdapter: OrderAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_show_car_orders
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        if (savedState == null) {
            mOrderStatus = arguments?.getString(ARG_ORDER_STATUS, "") ?: ""
        }
    }

    override fun createPresenter(): OrdersPresenter {
        return OrdersPresenter()
    }

    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)
        // Passing true makes the first result replace the adapter contents instead of adding to
        // them.
        mPresenter.fetchShowCarRecords(mOrderStatus, true)
    }

    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchShowCarRecords(mOrderStatus, true)
    }

    override fun initViews() {
        mOrderAdapter = OrderAdapter()
        mOrderAdapter.setOnItemClickListener(object: BaseAdapter.OnItemClickListener(rcvOrders) {
            override fun onItemClick(v: View?, position: Int) {
                // Negative positions are ignored, so getItem is only called with a position of
                // zero or more.
                if (position >= 0) {
                    context?.let {
                        Navigator.openShowCarDetail(it, mOrderAdapter.getItem(position).id)
                    }
                }
            }
        })
        rcvOrders.setAdapter(mOrderAdapter)
        // The divider is added only while the fragment has a context; its height comes from the
        // divider dimension, not from the constructor value.
        context?.run {
            rcvOrders.addItemDecoration(DividerDecoration(this, 1, R.color.divider_line_color).apply {
                setHeight(this@OrdersFragment.resources.getDimensionPixelSize(R.dimen.divider_line_height))
            })
        }

        prlContent.setOnRefreshListener(object: PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout?) {
                mPresenter.fetchShowCarRecords(mOrderStatus, true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout?) {
                // False tells the presenter to load further records, which updateListView then
                // appends.
                mPresenter.fetchShowCarRecords(mOrderStatus, false)
            }
        })
    }

    override fun completePullRefresh() {
        prlContent.completeRefresh()
    }

    override fun updateListView(records: List<ShowCarRecords.Record>, isPullDown: Boolean) {
        // A pull-down replaces the list and a pull-up extends it: with 20 rows shown, a result of
        // 10 records leaves 10 rows after a pull-down and 30 after a pull-up.
        if (isPullDown) {
            mOrderAdapter.clear()
        }
        mOrderAdapter.addCollection(records)
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun showDefaultView() {
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有展车申请记录")
        val dp_15 = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val dp_65 = resources.getDimensionPixelSize(R.dimen.dp_65)
        // The cast requires tvData to sit inside a FrameLayout, or it throws ClassCastException;
        // the margins and top-centre gravity push the empty message down from the top.
        val layoutParams = tvData.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(dp_15, dp_65, dp_15, 0)
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER
        hideContentView()
    }

    override fun hideDefaultView() {
        // Hides the placeholder and ends the loading state so the list can be seen again.
        hideNoData()
        completeLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Binds each record's image, series name, name, formatted guide price and status text into the
    // shared item layout.
    class OrderAdapter : BaseAdapter<ShowCarRecords.Record>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_show_car_order
        }

        override fun newViewHolder(itemView: View, viewType: Int): OrderViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = getItem(position)

            ImageLoader.loadUrl(holder.itemView.context, holder.itemView.carImage, order.image)
            holder.itemView.carName.text = order.carSeriesName
            holder.itemView.carDesc.text = order.name

            holder.itemView.carPrice.text = holder.itemView.resources.getString(R.string.car_model_price, order.guidePrice)

            holder.itemView.tv_state.visibility = View.VISIBLE
            holder.itemView.tv_state.text = order.statusName
            // Every row uses the same listener that was set through setOnItemClickListener.
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

    companion object {
        const val ARG_ORDER_STATUS = "orderStatus"
        /**
         * Builds the arguments that onCreate reads under ARG_ORDER_STATUS.
         */
        fun args(status: String): Bundle {
            return Bundle().apply {
                putString(ARG_ORDER_STATUS, status)
            }
        }
    }
}
