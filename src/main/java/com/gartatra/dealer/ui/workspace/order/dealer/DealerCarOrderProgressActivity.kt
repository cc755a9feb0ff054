/*
 * Shows an order's progress entries as a vertical timeline. On create, the screen takes the order
 * id and hands it to the presenter. The presenter answers through updateListView, which replaces
 * the adapter's rows and then either ends loading or shows the empty-state view. The adapter
 * writes each row's time and text. It hides the top connector on the first row and the bottom
 * connector on the last, so the line starts and ends at the outer entries.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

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

class DealerCarOrderProgressActivity: MVPTitleBarActivity<DealerCarOrderProgressContract.View, DealerCarOrderProgressPresenter>(), DealerCarOrderProgressContract.View {
    companion object {
        const val EXTRA_ORDER_ID = "orderId"
    }

    // Restored from saved state on recreation, so it is read from the intent only on a fresh
    // start; it must be set before the fetch at the end of onCreate.
    @State lateinit var mOrderId: String

    private lateinit var mListAdapter: ProgressAdapter

    override fun createPresenter() = DealerCarOrderProgressPresenter()

    override fun getLayout() = R.layout.activity_car_order_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mOrderId = intent.getStringExtra(EXTRA_ORDER_ID)
        }

        setTitle("订单跟踪")

        mListAdapter = ProgressAdapter()
        rcvProgress.adapter = mListAdapter

        // The fetch result comes back through updateListView.
        mPresenter.fetchDispatchProgress(mOrderId)
    }

    override fun updateListView(list: List<OrderProgressBean>?) {
        // Clearing first makes each call replace the rows rather than append; a null list leaves
        // the adapter empty.
        mListAdapter.clear()
        list?.let { mListAdapter.addCollection(it) }
        mListAdapter.notifyDataSetChanged()
        completeLoading()
        // A null list counts as size 0, so null and empty results both show the empty-state view.
        if (list?.size ?: 0 == 0) showNoDataView()
    }

    override fun showNoDataView() {
        showNoDataView(R.mipmap.ic_promotion_records_default, "")

        // The image is pinned to the top with side margins and a fixed top offset, not centred
        // vertically.
        val margin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val topMargin = resources.getDimensionPixelSize(R.dimen.dp_65)
        (tvData.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(margin, topMargin, margin, 0)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }

        // Hides the content area so that only the empty-state view is visible.
        hideContentView()
    }

    class ProgressAdapter: BaseAdapter<OrderProgressBean>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_dispatch_progress

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = oHolder as OrderViewHolder

            val item = getItem(position)
            with(holder.itemView) {
                datetime.text = item.time
                message.text = item.content

                // The first-row check comes first, so a single row (position 0, itemCount 1) keeps
                // its bottom connector and hides the top one.
                if (isFirst(position)) {
                    timeLineTop.visibility = View.INVISIBLE
                    timeLineBottom.visibility = View.VISIBLE
                } else if (isLast(position)) {
                    timeLineTop.visibility = View.VISIBLE
                    timeLineBottom.visibility = View.INVISIBLE
                } else {
                    timeLineTop!!.visibility = View.VISIBLE
                    timeLineBottom.visibility = View.VISIBLE
                }
            }
        }

        private fun isFirst(position: Int) = position == 0
        /**
         * For example, with 3 items only position 2 satisfies 3 == 2 + 1.
         */
        private fun isLast(position: Int) = itemCount == position + 1
    }
}
