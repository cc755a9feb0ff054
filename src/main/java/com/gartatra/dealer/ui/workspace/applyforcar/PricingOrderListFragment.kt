package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.ViewHolder
import com.gartatra.dealer.util.ImageLoader
import com.hanter.xpulltorefresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.fragment_pricing_order_list.*
import kotlinx.android.synthetic.main.item_car_model_info.view.*

/**
 * The pricing applications of one status, 20 a page: a pull down loads them again, a pull up
 * the next page. A tap opens the application; in select mode it picks the priced car for an
 * order instead.
 */
class PricingOrderListFragment : MVPBaseFragment<PricingOrderListContract.View, PricingOrderListPresenter>(),
        PricingOrderListContract.View, PullToRefreshLayout.OnRefreshListener {

    private val mAdapter = RecordAdapter()
    private val mStatus get() = arguments?.getString(EXTRA_STATUS) ?: ""

    override fun createPresenter() = PricingOrderListPresenter().apply { pageMemoHelper = PageMemoHelper() }

    override fun getLayout() = R.layout.fragment_pricing_order_list

    override fun initViews() {
        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrders) {
            override fun onItemClick(itemView: View, position: Int) {
                if (position == RecyclerView.NO_POSITION) return
                val record = mAdapter.getItem(position)
                if (arguments?.getBoolean(EXTRA_SELECT) == true) {
                    mPresenter.fetchRecordDetail(record.id)
                } else {
                    startActivity(Intent(context, DealerCarPricingOrderActivity::class.java)
                            .putExtra(DealerCarPricingOrderActivity.EXTRA_PRICING_ORDER, record.id))
                }
            }
        })
        rcvOrders.adapter = mAdapter
        prlOrders.setOnRefreshListener(this)
        mPresenter.fetchOrders(mStatus, true)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) = mPresenter.fetchOrders(mStatus, true)

    override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) = mPresenter.fetchOrders(mStatus, false)

    override fun dismissLoading() {
        prlOrders?.completeRefresh()
    }

    override fun showRecords(records: List<PricingOrderDetail>?, isPullDown: Boolean) {
        if (isPullDown) mAdapter.clear()
        records?.let { mAdapter.addCollection(it) }
        mAdapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        showNoDataView(0, "暂无记录")
    }

    override fun showDetail(detail: PricingOrderDetail) {
        startActivity(Intent(context, DealerCarDetailsActivity::class.java).putExtra(DealerCarDetailsActivity.EXTRA_RECORD_DETAIL, detail))
    }

    class RecordAdapter : BaseAdapter<PricingOrderDetail>() {

        override fun getItemLayoutId(viewType: Int) = R.layout.item_car_model_info

        override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(view)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val record = getItem(position)
            ImageLoader.loadUrl(holder.itemView.context, holder.itemView.carImage, record.logo)
            holder.itemView.carName.text = record.name
            holder.itemView.carDesc.text = record.stylingName
            holder.itemView.carPrice.text = record.statusName
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

    companion object {
        private const val EXTRA_STATUS = "status"
        private const val EXTRA_SELECT = "select"

        fun createArguments(status: String) = Bundle().apply { putString(EXTRA_STATUS, status) }

        /** select: a tap picks the priced car for an order. */
        fun newInstance(status: String, select: Boolean): Fragment = PricingOrderListFragment().apply {
            arguments = createArguments(status).apply { putBoolean(EXTRA_SELECT, select) }
        }
    }
}
