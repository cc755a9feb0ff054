/*
 * Shows one order's dispatch progress as a vertical timeline. onCreate takes the order id from the
 * launching intent on a fresh start, installs a ProgressAdapter and asks the presenter for the
 * progress of that id. The presenter answers through updateListView, which replaces the adapter
 * contents, ends loading and falls back to an empty view. The adapter draws each row's connector
 * lines according to where the row sits in the list.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.order.OrderProgressBean
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.OrderViewHolder
import kotlinx.android.synthetic.main.activity_car_order_progress.*
import kotlinx.android.synthetic.main.item_dispatch_progress.view.*

class OrderProgressActivity : MVPTitleBarActivity<OrderProgressContract.View, OrderProgressPresenter>(), OrderProgressContract.View {

    companion object {
        const val EXTRA_ORDER_ID = "orderId"
    }

    override fun getLayout(): Int {
        return R.layout.activity_car_order_progress
    }

    override fun createPresenter(): OrderProgressPresenter {
        return OrderProgressPresenter()
    }
    // Marked @State so the id can come back from the saved bundle, which is why onCreate reads the
    // intent only when savedInstanceState is null.
    @State
    lateinit var mOrderId: String

    private lateinit var listAdapter: ProgressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        if (null == savedInstanceState) {
            // The intent must carry EXTRA_ORDER_ID; a missing extra gives null, and assigning it
            // to this non-null String throws.
            mOrderId = intent.getStringExtra(EXTRA_ORDER_ID)
        }
        setTitle("跟踪调度")
        listAdapter = ProgressAdapter()
        this.rcvProgress.adapter = listAdapter
        mPresenter.fetchDispatchProgress(mOrderId)
    }

    // Clears before adding, so each call replaces the rows rather than appending to them.
    override fun updateListView(list: List<OrderProgressBean>?) {
        listAdapter.clear()
        if (null != list) {
            listAdapter.addCollection(list)
        }
        listAdapter.notifyDataSetChanged()
        completeLoading()
        // A null list and an empty list both count as size 0 and show the empty view.
        if ((list?.size ?: 0) == 0) showNoDataView()
    }

    override fun showNoDataView() {
        showNoDataView(R.mipmap.ic_promotion_records_default, "")
        // Shows the empty view with an image and empty text, then pins its label to the top centre
        // with side and top margins before hiding the content.
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val topMargin = resources.getDimensionPixelSize(R.dimen.dp_65)
        (tvData.layoutParams as FrameLayout.LayoutParams).setMargins(defaultMargin, topMargin, defaultMargin, 0)
        (tvData.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        hideContentView()
    }

    class ProgressAdapter : BaseAdapter<OrderProgressBean>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_dispatch_progress
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because newViewHolder only creates OrderViewHolder.
            val holder: OrderViewHolder = oHolder as OrderViewHolder
            val item = getItem(position)
            holder.itemView.datetime.text = item.time
            holder.itemView.message.text = item.content
            // With a single item, position 0 is both first and last; the first branch wins, so
            // only the bottom line shows.
            if (isFirst(position)) {
                holder.itemView.timeLineTop.visibility = View.INVISIBLE
                holder.itemView.timeLineBottom.visibility = View.VISIBLE
            } else if (isLast(position)) {
                holder.itemView.timeLineTop.visibility = View.VISIBLE
                holder.itemView.timeLineBottom.visibility = View.INVISIBLE
            } else {
                holder.itemView.timeLineTop.visibility = View.VISIBLE
                holder.itemView.timeLineBottom.visibility = View.VISIBLE
            }
        }

        private fun isFirst(position: Int): Boolean {
            return position == 0
        }

        private fun isLast(position: Int): Boolean {
            // For example, with 5 items only position 4 satisfies 5 == 4 + 1.
            return itemCount == position + 1
        }
    }




}
