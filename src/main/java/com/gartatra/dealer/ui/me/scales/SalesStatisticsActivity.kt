/*
 * Shows the sales totals and order counts for one time period, which defaults to the current month
 * on a fresh start. The period lives in mTimePeriod, which is saved across recreation and replaced
 * by the picker's result. Each change relabels tvTimePeriod and asks the presenter for a new
 * report. The presenter calls back updateSalesReportViews, which fills the text views and keeps
 * the report so the income-details button can pass its total income on.
 */
package com.gartatra.dealer.ui.me.scales

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator

class SalesStatisticsActivity : MVPTitleBarActivity<SalesStatisticsContract.View, SalesStatisticsPresenter>(), SalesStatisticsContract.View {

    override fun createPresenter(): SalesStatisticsPresenter {
        return SalesStatisticsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_sales_statistics
    }

    /**
     * Refetches the report for the period currently shown.
     */
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchSalesReport(mTimePeriod)
    }

    @State lateinit var mTimePeriod: TimePeriod

    /**
     * Stays null until the first report arrives, so the income details button does nothing until
     * then.
     */
    private var salesReport: SalesReport? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)

        // On recreation mTimePeriod is not assigned here, so it must already hold the restored
        // value before the label below reads it, or the lateinit access throws.
        if (savedInstanceState == null) {
            mTimePeriod = TimePeriod()
            mTimePeriod.isMonth = true
            mTimePeriod.setStartTime(System.currentTimeMillis())
        }

        setTitle("销售统计")

        val tv = findViewById<TextView>(R.id.tvTimePeriod)
        tv.text = mTimePeriod.genPeriod()

        mPresenter.fetchSalesReport(mTimePeriod)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCalendar -> {
                Navigator.toTimePeriodPicker(this)
            }
            R.id.btnIncomeDetails -> {
                salesReport?.let {
                    Navigator.toIncomeDetails(this, it.totalIncome, mTimePeriod)
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the time period picker
            2005 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picked period replaces the old one outright, and the label and the
                    // report are refreshed along with it.
                    mTimePeriod = data.getParcelableExtra("periodTime")
                    val tv = findViewById<TextView>(R.id.tvTimePeriod)
                    tv.text = mTimePeriod.genPeriod()
                    mPresenter.fetchSalesReport(mTimePeriod)
                }
            }
        }
    }

    override fun updateSalesReportViews(report: SalesReport) {
        salesReport = report
        val tv = findViewById<TextView>(R.id.tvAmount)
        tv.text = report.totalIncome
        findViewById<TextView>(R.id.tvRebateIncome).text = report.totalRebateIncome
        findViewById<TextView>(R.id.tvServiceIncome).text = report.totalServiceIncome
        findViewById<TextView>(R.id.tvContent1).text = "${report.deliverOrderCount}单"
        findViewById<TextView>(R.id.tvContent2).text = "${report.orderCount}单"
        findViewById<TextView>(R.id.tvCommission).text = report.totalExtractIncome

        findViewById<TextView>(R.id.tvContentAgent).text = "${report.proxyOrderCount}单"
        findViewById<TextView>(R.id.tvContentBroker).text = "${report.agentOrderCount}单"

    }
}
