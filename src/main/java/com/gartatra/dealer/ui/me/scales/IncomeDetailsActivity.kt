/*
 * Shows the income details for one time period: a header with the period and total amount, and a
 * list of sales records below it. On a fresh start it reads the period, total and agent flag from
 * the launching intent, shows the header, sets up the list, and asks the presenter for the first
 * page of records. The presenter answers through updateSalesRecordViews, which fills the nested
 * adapter.
 */
package com.gartatra.dealer.ui.me.scales

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.sales.SalesRecord
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.ViewHolder
import com.gartatra.dealer.util.DateUtils
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_income_details.*
import kotlinx.android.synthetic.main.item_income_info.view.*

/**
 * 账单明细
 */
class IncomeDetailsActivity : MVPTitleBarActivity<IncomeDetailsContract.View, IncomeDetailsPresenter>(), IncomeDetailsContract.View {

    @State
    var mAgent: Boolean = false

    private lateinit var mIncomeAdapter: IncomeAdapter

    companion object {

        const val EXTRA_TOTAL_AMOUNT = "totalAmount"  // 总金额
        const val EXTRA_AGENT_SALES = "isAgent" // 代理商

    }

    @State
    lateinit var mTimePeriod: TimePeriod

    @State
    lateinit var mTotalAmount: String


    override fun getLayout(): Int = R.layout.activity_income_details

    override fun createPresenter(): IncomeDetailsPresenter = IncomeDetailsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras are read only on a fresh start; after recreation mTimePeriod and
        // mTotalAmount must already be restored through @State, because reading an unset lateinit
        // throws.
        if (savedInstanceState == null) {
            // This key is a literal, not a companion constant, so callers must put the period
            // under exactly "periodTime".
            mTimePeriod = intent.getParcelableExtra("periodTime")
            mTotalAmount = intent.getStringExtra(EXTRA_TOTAL_AMOUNT)
            // If the caller omits the agent flag, it is treated as false.
            mAgent = intent.getBooleanExtra(EXTRA_AGENT_SALES, false)
        }
        setTitle("账单明细")

        tvTimePeriod.text = mTimePeriod.genPeriod()

        tvAmount.text = "¥$mTotalAmount"

        mIncomeAdapter = IncomeAdapter()

        rcvData.adapter = mIncomeAdapter

        // Adds a vertical divider between rows, with its color and height taken from resources.
        val dividerDecoration = DividerDecoration(context, DividerItemDecoration.VERTICAL, R.color.divider_line_color)
        dividerDecoration.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvData.addItemDecoration(dividerDecoration)

        // 第一次加载数据
        mPresenter.fetchSalesRecords(mTimePeriod, true, mAgent)
    }

    // Repeats the first-load request with the same period, agent flag and isPullDown true, so the
    // list reloads from the start.
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchSalesRecords(mTimePeriod, true, mAgent)

    }

    // isPullDown is not used here: every call clears the adapter and refills it with data, so each
    // result replaces the whole list instead of adding to it.
    override fun updateSalesRecordViews(data: List<SalesRecord>, isPullDown: Boolean) {
        mIncomeAdapter.clear()
        mIncomeAdapter.addCollection(data)
        mIncomeAdapter.notifyDataSetChanged()
    }


    // Binds each SalesRecord into an item_income_info row, showing its image, series name,
    // bracketed income type, formatted date and amount.
    class IncomeAdapter : BaseAdapter<SalesRecord>() {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_income_info

        override fun newViewHolder(itemView: View, viewType: Int): ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val orderInfo = getItem(position)
            holder.itemView.apply {
                ImageLoader.loadUrl(context, carImage, orderInfo.image)
                carName.text = orderInfo.carSeriesName
                incomeDesc.text = "【" + orderInfo.incomeType + "】"
                time.text = DateUtils.formatDate(orderInfo.serverTime, orderInfo.incomeDate)
                amount.text = "¥" + orderInfo.incomeAmount
            }
        }
    }


}
