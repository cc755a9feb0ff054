/*
 * Lists one agent's sale records in pages. The agent id read from the intent goes to every fetch.
 * The first load, pull-down and onSituationData ask with true, which replaces the list; pull-up
 * asks with false and appends. The presenter answers through updateListView, completePullRefresh
 * and the default-view pair, and SalesAdapter binds each record into item_income_info.
 */
package com.gartatra.dealer.ui.me.agent

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.agent.AgentSaleRecords
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.ViewHolder
import com.gartatra.dealer.util.ImageLoader
import com.hanter.xpulltorefresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_my_agent_sales.*
import kotlinx.android.synthetic.main.item_income_info.view.*

/**
 * One agent's sale records ("agentId": the agent's dealerId), paged by pulling.
 */
class MyAgentSalesActivity : MVPTitleBarActivity<MyAgentSalesContract.View, MyAgentSalesPresenter>(), MyAgentSalesContract.View {

    private lateinit var mAgentId: String
    private val mSalesAdapter = SalesAdapter()

    override fun createPresenter() = MyAgentSalesPresenter()

    override fun getLayout() = R.layout.activity_my_agent_sales

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("销售记录")
        // A missing extra gives an empty id, and the fetches still run with it.
        mAgentId = intent.getStringExtra("agentId") ?: ""
        rcvDataList.adapter = mSalesAdapter
        val divider = DividerDecoration(this, 1, R.color.divider_line_color)
        // The line height comes from the dimension resource and is set after construction.
        divider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvDataList.addItemDecoration(divider)
        prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(view: PullToRefreshLayout?) {
                mPresenter.fetchAgentSaleRecords(mAgentId, true)
            }

            override fun onPullUpToRefresh(view: PullToRefreshLayout?) {
                mPresenter.fetchAgentSaleRecords(mAgentId, false)
            }
        })
        // First page, requested once the list and its refresh listener are in place.
        mPresenter.fetchAgentSaleRecords(mAgentId, true)
    }

    override fun onSituationData() {
        super.onSituationData()
        // Asks for the first page again, so the list is replaced rather than extended.
        mPresenter.fetchAgentSaleRecords(mAgentId, true)
    }

    override fun updateListView(list: List<AgentSaleRecords.Record>, isPullDown: Boolean) {
        // With 10 rows shown, a pull-up page of 10 leaves 20 rows, while a pull-down page of 10
        // leaves 10.
        if (isPullDown) mSalesAdapter.clear()
        mSalesAdapter.addCollection(list)
        // The whole list is redrawn after either a replace or an append.
        mSalesAdapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        prlContent.completeRefresh()
    }

    override fun showDefaultView() {
        // The no-data view replaces the list content.
        showNoDataView(R.mipmap.ic_reservation_default_holder, "该代理商暂时还没有销售记录")
        hideContentView()
    }

    override fun hideDefaultView() {
        hideNoData()
        // Hiding the no-data view also ends the loading state.
        completeLoading()
    }

    class SalesAdapter : BaseAdapter<AgentSaleRecords.Record>() {

        override fun getItemLayoutId(viewType: Int) = R.layout.item_income_info

        /**
         * Rows use the plain ViewHolder; binding reads the views through itemView.
         */
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val record = getItem(position)
            holder.itemView.apply {
                ImageLoader.loadUrl(context, carImage, record.image)
                // Brand series and styling are joined by one space: "A" and "B" show as "A B".
                carName.text = "${record.brandSeriesName} ${record.stylingName}"
                // The contract amount is shown as stored after the ¥ sign: 120000 shows as
                // "合同金额：¥120000".
                incomeDesc.text = "合同金额：¥${record.contractAmount}"
                time.text = record.dateInfo
                // The rebate line is labelled by the record's own rebate name, then its amount
                // after ¥.
                amount.text = "${record.saleRebateName}：¥${record.saleRebate}"
            }
        }
    }
}
